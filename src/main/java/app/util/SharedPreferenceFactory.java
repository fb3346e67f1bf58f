/*
 * Every method reopens the named file from the application context in private mode, and
 * getPreferences and create are aliases of getSharedPreferences. Each put method writes one key in
 * its own edit and saves with apply, so a later get in the same process sees the new value while
 * the disk write may still be pending.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Named private SharedPreferences of the app context, with get/put shortcuts by file name.
 */
public final class SharedPreferenceFactory {
    private SharedPreferenceFactory() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        // Android caches the instance per name, so repeated calls return the same object.
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    public static SharedPreferences create(String name) {
        return getSharedPreferences(name);
    }

    public static String getString(String name, String key, String defaultValue) {
        return getSharedPreferences(name).getString(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        // apply returns before the write reaches disk and reports no failure, so several puts in a
        // row make several separate writes.
        getSharedPreferences(name).edit().putString(key, value).apply();
    }

    public static int getInt(String name, String key, int defaultValue) {
        // Reading a key that was stored with a different type throws ClassCastException rather
        // than returning the default.
        return getSharedPreferences(name).getInt(key, defaultValue);
    }

    public static void putInt(String name, String key, int value) {
        getSharedPreferences(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defaultValue) {
        return getSharedPreferences(name).getLong(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        getSharedPreferences(name).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return getSharedPreferences(name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        getSharedPreferences(name).edit().putBoolean(key, value).apply();
    }
}
