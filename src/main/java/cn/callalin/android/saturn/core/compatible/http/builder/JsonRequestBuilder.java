/*
 * Builds a JsonRequest from the host, path, sign key and response class that a subclass supplies,
 * plus the fields set through the chained setters. build() makes a new Params object and passes it
 * to the setParams hook. It then gives the resulting map and getExposedParams() to the JsonRequest
 * constructor. Last, it copies the cache flag, cache config and request config onto the new
 * request. Setter values are read only when build() runs, so set them before calling it.
 */
package cn.callalin.android.saturn.core.compatible.http.builder;

import app.http.RequestConfig;

import cn.callalin.android.core.utils.StringUtils;

import builder.RequestBuilder;

import callback.DataCallback;

import request.JsonRequest;
import request.Request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.api.cache.CacheConfig;

/**
 * 基于Json协议的请求构造器
 */
@Deprecated
public abstract class JsonRequestBuilder<T> implements RequestBuilder<T> {

    /**
     * Passed unchanged as the first JsonRequest constructor argument; it stays 0 unless setMethod
     * is called.
     */
    public int method = 0;
    public boolean needCache = false;
    public CacheConfig cacheConfig = null;
    public DataCallback<T> callback;
    public RequestConfig config = null;

    /**
     * Called once per build() with a new, empty Params; subclasses add entries here, and the
     * default leaves the map empty.
     */
    public void setParams(Params params) {
        // do nothing
    }

    /**
     * Passed to JsonRequest next to the param map; the default returns null.
     */
    public Map<String, String> getExposedParams() {
        return null;
    }

    public abstract String getUrlHost();

    public abstract String getUrlPath();

    public abstract String getSignKey();

    public abstract Class<T> getResponseClass();

    @Override
    public final Request<T> build() {
        // A new Params on each build, so entries never carry over from one built request to the
        // next.
        Params params = new Params();
        setParams(params);
        Request<T> request = new JsonRequest<>(method,
                getUrlHost(),
                getUrlPath(),
                getSignKey(),
                params.getParamMap(),
                getExposedParams(),
                callback,
                getResponseClass());
        // These are applied after construction; a setter called after build() does not reach a
        // request that was already built.
        request.setNeedCache(needCache);
        request.setCacheConfig(cacheConfig);
        request.setConfig(config);
        return request;
    }

    /**
     * Each setter stores its value and returns this builder, so calls can be chained before
     * build().
     */
    public JsonRequestBuilder setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public JsonRequestBuilder setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public JsonRequestBuilder setDataCallback(DataCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public JsonRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public JsonRequestBuilder setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    public static final class Params implements Serializable {

        /**
         * getParamMap returns this same map instance rather than a copy.
         */
        public final Map<String, String> params = new HashMap<>();

        public void clear() {
            params.clear();
        }

        public String get(String key) {
            return params.get(key);
        }

        public Map<String, String> getParamMap() {
            return params;
        }

        public boolean isEmpty() {
            return params.isEmpty();
        }

        /**
         * Skips the entry when the name is empty, the value is null, or String.valueOf(value) is
         * empty. For example, put("page", 2) stores "2", while put("q", "") stores nothing. A
         * repeated name overwrites the earlier value.
         */
        public void put(String name, Object value) {
            if (StringUtils.isEmpty(name) || value == null || StringUtils.isEmpty(String.valueOf(value))) {
                return;
            }
            params.put(name, String.valueOf(value));
        }

        /**
         * Only the name is checked. A null value is stored as the text "null", and an empty string
         * is kept as it is.
         */
        public void putEvenEmpty(String name, Object value) {
            if (StringUtils.isEmpty(name)) {
                return;
            }
            params.put(name, String.valueOf(value));
        }
    }
}
