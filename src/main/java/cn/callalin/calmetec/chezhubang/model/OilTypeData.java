/*
 * Holds the oil choices in three lists, and getTypeList picks one list by its key, so callers can
 * switch kinds by name.
 */
package cn.callalin.calmetec.chezhubang.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The oils one can choose, by kind: gasoline, diesel, gas.
 */
public class OilTypeData implements Serializable {
    public ArrayList<OilTypeItem> gasoline;
    public ArrayList<OilTypeItem> diesel;
    public ArrayList<OilTypeItem> gas;

    /**
     * The oils of one kind ("gasoline", "diesel" or "gas"); null for another key.
     */
    public ArrayList<OilTypeItem> getTypeList(String key) {
        // The literal is compared first, so a null key falls through to the null return instead of
        // throwing. A listed key still yields null when no list was set for that kind.
        if ("gasoline".equals(key)) {
            return gasoline;
        } else if ("diesel".equals(key)) {
            return diesel;
        } else if ("gas".equals(key)) {
            return gas;
        }
        return null;
    }

    public static class OilTypeItem implements Serializable {
        public String oilNo;
        public String oilName;
    }
}
