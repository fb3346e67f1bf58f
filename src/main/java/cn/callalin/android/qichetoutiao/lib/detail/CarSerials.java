/*
 * Serializable data holder for one serial; CarSerialsRunnable reads its name and both prices to
 * build a row.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import java.io.Serializable;

/**
 * A car serial an article is about: its name and price range (in 10 000 yuan, 0 when unknown).
 */
public class CarSerials implements Serializable {
    public long serialId;
    public String name;
    public float minPrice;
    public float maxPrice;
}
