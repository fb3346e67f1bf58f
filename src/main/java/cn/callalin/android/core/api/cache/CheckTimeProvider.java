/*
 * CacheConfig.save adds it, in milliseconds, to the save time.
 */
package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * How many seconds an answer is used from the cache before the server is asked again.
 */
public interface CheckTimeProvider {
    int getCheckTime(ApiResponse apiResponse);
}
