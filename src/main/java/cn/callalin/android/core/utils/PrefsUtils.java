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
}
