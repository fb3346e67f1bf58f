/*
 * Plain holder that CacheConfig.save fills and FileCache writes to JSON and reads back.
 */
package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * A cached answer with the times (milliseconds since the epoch) until which it may be used and
 * after which the server is asked again.
 */
public class CacheEntry {
    private ApiResponse apiResponse;
    /**
     * Absolute expiry: CacheApi deletes the entry once the current time reaches it.
     */
    private long cacheTime;
    /**
     * Absolute time from which AUTO asks the server before answering from this entry.
     */
    private long checkTime;

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }
}
