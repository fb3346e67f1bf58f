/*
 * Reads and writes string values in private SharedPreferences files named by the caller, opening
 * each file from CallalinConfig's context on every call.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/** Values kept on the device, in a named store. */
public class StoreManager {

    private StoreManager() {
    }

    private static SharedPreferences store(String name) {
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defaultValue) {
        return store(name).getString(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        // apply writes to disk in the background, and the new value can be read from memory at
        // once.
        store(name).edit().putString(key, value).apply();
    }
}
