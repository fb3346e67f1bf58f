/*
 * Holds a price range in yuan and reads the user's stored range from the car DNA preferences,
 * turning its 万元 figures into yuan; toKey gives a stable string form of a range.
 */
package com.solvino.qichebaojia.lib.model.entity;

import android.text.TextUtils;

import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

/**
 * A price range in yuan; (0, 0) is "any price". Built-in tags, hot brands and hot serials are
 * keyed by toKey().
 */
public class PriceRange {
    private long min;
    private long max;

    public PriceRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    /**
     * For example 100000 to 200000 gives the key 100000-200000, and the any-price range gives 0-0.
     */
    public String toKey() {
        return min + "-" + max;
    }

    /**
     * The user's price range as the car DNA stored it ("min-max" in 万元), or (0, 0) when none is
     * stored or it does not parse.
     */
    public static PriceRange getCurrentPriceRange() {
        String range = UserDnaInfoPrefs.from().getPriceRange();
        if (!TextUtils.isEmpty(range) && range.contains("-")) {
            // "10-20" splits into 10 and 20, giving 100000 to 200000; "10-" yields only ["10"]
            // because split drops trailing empty parts, so max falls to 0; "-20" gives min 0.
            String[] parts = range.split("-");
            try {
                long min = parts.length > 0 && parts[0].length() > 0 ? Long.parseLong(parts[0].trim()) * 10000 : 0;
                long max = parts.length > 1 && parts[1].length() > 0 ? Long.parseLong(parts[1].trim()) * 10000 : 0;
                return new PriceRange(min, max);
            } catch (NumberFormatException ignored) {
            }
        }
        // Reached when nothing is stored, there is no dash, or a part is not a number.
        return new PriceRange(0, 0);
    }
}
