package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

public class PrefsUtils {

    private PrefsUtils() {
    }

    public static SharedPreferences getPrefs(String name) {
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return getPrefs(name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        getPrefs(name).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String name, String key, long defaultValue) {
        return getPrefs(name).getLong(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        getPrefs(name).edit().putLong(key, value).apply();
    }

    public static String getString(String name, String key, String defaultValue) {
        return getPrefs(name).getString(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        getPrefs(name).edit().putString(key, value).apply();
    }

    public static int getInt(String name, String key, int defaultValue) {
        return getPrefs(name).getInt(key, defaultValue);
    }

    public static void putInt(String name, String key, int value) {
        getPrefs(name).edit().putInt(key, value).apply();
    }
}
