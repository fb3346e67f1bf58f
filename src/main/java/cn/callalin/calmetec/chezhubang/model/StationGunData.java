/*
 * Nests a station's answer two levels deep: each oil entry carries its three prices as text and
 * its own list of pump numbers. Every list stays null, not empty, until it is set.
 */
package cn.callalin.calmetec.chezhubang.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A station's oils: for each, its prices and the pump (gun) numbers that serve it.
 */
public class StationGunData implements Serializable {
    public ArrayList<OilPirceItem> oilPriceList;

    public static class OilPirceItem implements Serializable {
        public String oilNo;
        public String oilName;
        /** The app's price. */
        public String priceYfq;
        /** The official price. */
        public String priceOfficial;
        /** The price at the pump. */
        public String priceGun;
        public ArrayList<OilGunItem> gunNos;
    }

    public static class OilGunItem implements Serializable {
        public String gunNo;
    }
}
