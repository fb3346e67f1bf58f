/*
 * Holds the parts of one GET request, matching the arguments of BitAutoCacheBaseApi's helpers: a
 * path template, its query parameters, and either a list parser or a target class, plus an
 * optional cache configuration. The two three-argument constructors choose the result form and
 * leave the other field null. cacheConfig stays null until setCacheConfig is called.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.bitauto.base.parser.JSONParser;

import java.util.List;

public class BitautoApiRequest<T> {

    private UrlParamMap urlParamMap;
    private String url;
    private JSONParser<List<T>> parser;
    private CacheConfig cacheConfig;
    private Class<T> clazz;

    /**
     * Leaves every field null.
     */
    public BitautoApiRequest(){

    }

    /**
     * Takes a raw JSONParser, so a parser of any element type is stored as a list parser of T
     * without a compile-time check; clazz stays null.
     */
    public BitautoApiRequest(String url, UrlParamMap urlParamMap, JSONParser parser){
        this.url = url;
        this.urlParamMap = urlParamMap;
        this.parser = parser;
    }

    /**
     * Single-object form; parser stays null.
     */
    public BitautoApiRequest(String url, UrlParamMap urlParamMap, Class<T> clazz){
        this.url = url;
        this.urlParamMap = urlParamMap;
        this.clazz = clazz;
    }

    public UrlParamMap getUrlParamMap() {
        return urlParamMap;
    }

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONParser<List<T>> getParser() {
        return parser;
    }

    public void setParser(JSONParser<List<T>> parser) {
        this.parser = parser;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }
}
