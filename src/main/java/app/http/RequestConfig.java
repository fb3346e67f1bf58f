/*
 * Holds per-request settings in a plain mutable object: three timeouts, two interceptors, a proxy,
 * a user agent, a redirect flag and a cache entry. Fields are public and also reachable through
 * getters and setters. The no-argument constructor leaves every field at its Java default (zero
 * timeouts, null references, followRedirects false), while the three-argument constructor fills
 * only the timeouts.
 */
package app.http;

import cn.callalin.android.core.api.cache.CacheEntry;

import app.interceptor.Interceptor;

import java.net.Proxy;

public class RequestConfig {

    /**
     * Timeouts are raw longs with no unit or range check here; the unit is whatever the code that
     * reads this config applies.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    /**
     * interceptor and networkInterceptor are separate slots with separate setters; setting one
     * never changes the other.
     */
    public Interceptor interceptor;
    public Proxy proxy;
    public String userAgent;
    public Interceptor networkInterceptor;
    public boolean followRedirects;
    /**
     * A null cache means no cache entry is attached; nothing in this class creates one.
     */
    public CacheEntry cache;

    public RequestConfig() {
    }

    public RequestConfig(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Interceptor getNetworkInterceptor() {
        return networkInterceptor;
    }

    public void setNetworkInterceptor(Interceptor networkInterceptor) {
        this.networkInterceptor = networkInterceptor;
    }

    public CacheEntry getCache() {
        return cache;
    }

    public void setCache(CacheEntry cache) {
        this.cache = cache;
    }
}
