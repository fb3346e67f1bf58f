/*
 * Serializable holder of the five tab icon urls of a remote theme, each with a selected variant,
 * plus a flag recording whether every icon loaded.
 */
package cn.callalin.android.qichetoutiao.lib.home.remote;

import java.io.Serializable;

/**
 * The tab icons of a remote theme (welcome theme): an image url per tab, normal and selected,
 * and whether all of them could be loaded.
 */
public class RemoteIconEntity implements Serializable {
    public String homePage;
    public String video;
    public String carType;
    public String discovery;
    public String community;
    public String homePageSelected;
    public String videoSelected;
    public String carTypeSelected;
    public String discoverySelected;
    public String communitySelected;
    public boolean loadAllSuccess;
}
