package cn.callalin.android.core.api.cache;

/**
 * How a GET uses the cache.
 */
public enum CacheMode {
    /** A cached answer is used until its check time; after it the server is asked, and the cached
     * answer stands in while the server can't be reached (until its cache time). */
    AUTO,
    /** The server is always asked; the cached answer stands in while it can't be reached. */
    REMOTE_FIRST,
    /** The server is always asked and nothing is cached. */
    NO_CACHE
}
