/*
 * A process-wide, synchronized map from a key to an argument array. put replaces any earlier entry
 * under the same key, get returns null for an unknown key, and entries stay until removed.
 */
package cn.callalin.android.saturn.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a list page's title, controller and title-bar view to CommonFetchMoreListActivity, which
 * an intent can't carry, under a key the intent does carry ("__box_key__").
 */
public class FetchMoreArgsCache {

    private static final Map<String, Object[]> CACHE = new HashMap<>();

    public static synchronized void put(String key, Object... arguments) {
        CACHE.put(key, arguments);
    }

    public static synchronized Object[] get(String key) {
        return CACHE.get(key);
    }

    public static synchronized void remove(String key) {
        CACHE.remove(key);
    }
}
