/*
 * Reads values from the preference file named by SHARE_NAME through SharedPreferenceFactory.
 */
package cn.callalin.android.core.utils;

import app.util.SharedPreferenceFactory;

/**
 * What ad pages keep through the "approot.storage/set" call of their script bridge.
 */
public class AdCacheStore {

    static final String SHARE_NAME = "callalin_storage_share_name";

    private AdCacheStore() {
    }

    public static String getValue(String key) {
        // null when the key was never stored.
        return SharedPreferenceFactory.getString(SHARE_NAME, key, null);
    }
}
