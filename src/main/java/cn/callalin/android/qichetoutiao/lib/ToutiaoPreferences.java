/*
 * Writes string settings into the "toutiao" preferences file through SharedPreferenceFactory; only
 * writing is offered here.
 */
package cn.callalin.android.qichetoutiao.lib;

import app.util.SharedPreferenceFactory;

/**
 * The news part's own settings (preferences file "toutiao").
 */
public class ToutiaoPreferences {
    private static final String NAME = "toutiao";

    public static void putValue(String key, String value) {
        SharedPreferenceFactory.putString(NAME, key, value);
    }
}
