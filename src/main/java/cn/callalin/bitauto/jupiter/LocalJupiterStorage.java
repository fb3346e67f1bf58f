/*
 * Keeps string properties in one shared-preferences file and adds per-value counters that the
 * handlers use to track the most viewed brand, level or price band. Every handler receives an
 * instance and writes its results through it, then reads them back to publish.
 */
package cn.callalin.bitauto.jupiter;

import android.text.TextUtils;

import app.util.SharedPreferenceFactory;
import cn.callalin.android.jupiter.JupiterStorage;

/**
 * The module's user properties, kept in the app's preferences ("bitauto_jupiter").
 */
public class LocalJupiterStorage implements JupiterStorage {
    private static final String PREFS = "bitauto_jupiter";

    @Override
    public String getProperty(String key) {
        return SharedPreferenceFactory.getString(PREFS, key, null);
    }

    @Override
    public void setProperty(String key, String value) {
        SharedPreferenceFactory.putString(PREFS, key, value);
    }

    /**
     * Counts one more look at value under the group's name and keeps the value looked at most
     * (the first to reach the top count) as the group's favourite.
     */
    public void countFavorite(String group, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The counter key joins group and value, for example favorite_brand_count_12, so each
        // group's counters sit beside its favorite in the same file.
        String countKey = group + "_count_" + value;
        int count = parseInt(getProperty(countKey)) + 1;
        setProperty(countKey, String.valueOf(count));
        String favorite = getProperty(group);
        // Example: counts A=2 and B=2 with favorite A; another B gives B=3 > 2, so B becomes
        // favorite, while a tie would keep A.
        if (favorite == null || favorite.equals(value) || count > parseInt(getProperty(group + "_count_" + favorite))) {
            setProperty(group, value);
        }
    }

    /**
     * Missing or non-numeric stored values count as 0, so a damaged counter restarts instead of
     * throwing.
     */
    static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
