/*
 * CacheApi passes it the API host joined with the request url.
 */
package cn.callalin.android.core.api.cache;

/**
 * The key a GET is cached under, from its url.
 */
public interface CacheKeyProvider {
    String getCacheKey(String url);
}
