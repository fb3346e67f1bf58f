/*
 * Stores one city code in a private SharedPreferences file and reads it back, giving the default
 * code when nothing was stored; every call fetches the preferences through AppConfig.getContext().
 */
package cn.callalin.android.weizhanglib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.AppConfig;

/**
 * The city chosen on the home screen, kept across starts. Beijing until one is chosen.
 */
public class CityPreferences {

    public static final String DEFAULT_CITY_CODE = "110000";

    private static final String PREFS_NAME = "weizhang_city";
    private static final String KEY_CITY_CODE = "city_code";

    private static SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getCityCode() {
        return prefs().getString(KEY_CITY_CODE, DEFAULT_CITY_CODE);
    }

    public static void setCityCode(String cityCode) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getCityCode sees the new code straight away.
        prefs().edit().putString(KEY_CITY_CODE, cityCode).apply();
    }
}
