/*
 * CacheConfig.save turns the result into an absolute expiry for each answer.
 */
package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * How many seconds an answer may be used from the cache.
 */
public interface CacheTimeProvider {
    int getCacheTime(ApiResponse apiResponse);
}
