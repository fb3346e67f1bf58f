/*
 * Base of all built requests. Subclasses implement execute, and the setters let a builder attach
 * caching and request settings that subclasses read through the protected fields.
 */
package request;

import app.http.RequestConfig;
import cn.callalin.android.core.api.cache.CacheConfig;

/**
 * A built request: execute() sends it and tells its callback the result.
 */
public abstract class Request<T> {

    protected boolean needCache;
    protected CacheConfig cacheConfig;
    protected RequestConfig config;

    public abstract void execute();

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }
}
