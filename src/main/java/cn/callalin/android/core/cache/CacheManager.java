/*
 * Single shared reader over the default cache storage, for code that wants an API's cached JSON
 * text without going through CacheApi.
 */
package cn.callalin.android.core.cache;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheEntry;

/**
 * Reads the answers the APIs' GETs keep in the default cache (see CacheApi).
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final CacheConfig cacheConfig = CacheConfig.createDefault();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached answer (JSON text) of the GET of that full url; null when none may be used. */
    public String getCacheData(String url) {
        CacheEntry entry = cacheConfig.getCache(cacheConfig.getCacheKey(url));
        // Expired entries give null but, unlike in CacheApi, are not deleted; the check time is
        // not considered.
        if (entry == null || System.currentTimeMillis() >= entry.getCacheTime()) {
            return null;
        }
        return entry.getApiResponse().getJsonObject().toJSONString();
    }
}
