/*
 * Wraps BaseApi's GET in a read-through cache. A usable entry may answer without the network, a
 * fresh answer is saved, and a network failure falls back to a still-valid entry.
 */
package cn.callalin.android.core.api.cache;

import android.util.Log;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.io.IOException;

/**
 * A {@link BaseApi} whose GETs go through the cache as a {@link CacheConfig} says; plain
 * {@link #httpGet(String)} uses {@link #defaultCacheConfig}.
 */
public abstract class CacheApi extends BaseApi {
    protected CacheConfig defaultCacheConfig = CacheConfig.createDefault();

    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        return httpGet(defaultCacheConfig, url);
    }

    protected ApiResponse httpGet(CacheConfig cacheConfig, String url)
            throws ApiException, HttpException, InternalException {
        // A null config turns caching off for this call entirely.
        if (cacheConfig == null) {
            return super.httpGet(url);
        }
        String key = cacheConfig.getCacheKey(getApiHost() + url);
        CacheEntry cached = null;
        if (cacheConfig.isCacheEnabled()) {
            cached = cacheConfig.getCache(key);
            long now = System.currentTimeMillis();
            // Entries past their cache time are deleted, so they neither answer nor stand in on
            // failure.
            if (cached != null && now >= cached.getCacheTime()) {
                cacheConfig.removeCache(key);
                cached = null;
            }
            // Example with the defaults: an answer saved at t has check time t and cache time t
            // plus a week. AUTO therefore never answers from the cache, yet the entry covers a
            // failed request for a week.
            if (cached != null && cacheConfig.getCacheMode() == CacheMode.AUTO && now < cached.getCheckTime()) {
                return cached.getApiResponse();
            }
        }
        ApiResponse response;
        try {
            response = super.httpGet(url);
        } catch (HttpException e) {
            if (cached != null) {
                return cached.getApiResponse();
            }
            throw e;
        }
        if (cacheConfig.isCacheEnabled() || cacheConfig.isForceSave()) {
            try {
                cacheConfig.save(key, response);
            } catch (IOException e) {
                Log.w("CacheApi", "could not cache " + url, e);
            }
        }
        return response;
    }
}
