/*
 * Thin typed wrappers over one private SharedPreferences file that holds this module's local
 * settings. Each call looks the file up again through the application context from the core config
 * class. Writes use apply, so they return before the value reaches disk, while later reads in the
 * same process already see it.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 比价的本地设置
 */
public class PreferenceUtils {
    private static final String NAME = "mcbd_preferences";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
