/*
 * Four plain strings on top of the IdEntity id, with no logic of their own.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An entry of the discovery header: icon, title and where it leads.
 */
public class HomeHeaderEntity extends IdEntity {
    public String title;
    public String icon;
    public String url;
    public String description;
}
