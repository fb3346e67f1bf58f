/*
 * Holds query parameters in insertion order and joins them onto a url. toString renders them
 * through Uri.Builder, while addUrlParamMap URL-encodes each key and value as UTF-8 and appends
 * it.
 */
package com.solvino.qichebaojia.lib.api.base;

import android.net.Uri;

import cn.callalin.android.core.utils.MiscUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * url参数映射类，格式android.net.Uri.toString => ?key1=value1&key2=value2
 */
public class UrlParamMap extends LinkedHashMap<String, String> {
    @Override
    public String toString() {
        Uri.Builder builder = Uri.parse("").buildUpon();
        for (String key : this.keySet()) {
            builder.appendQueryParameter(key, get(key));
        }
        return builder.toString();
    }

    public static String addUrlParamMap(String url, UrlParamMap urlParamMap) {
        if (!MiscUtils.isMapEmpty(urlParamMap)) {
            StringBuilder strB = new StringBuilder(url);
            for (Map.Entry<String, String> entry : urlParamMap.entrySet()) {
                // Only the first '?' is checked: with {p=1, q=2}, "/a" gives "/a?p=1&q=2",
                // "/a?x=1" gives "/a?x=1&p=1&q=2", and "/a?" gives "/a?p=1&q=2".
                if (strB.indexOf("?") == -1) // 说明没有用户加入的参数列表
                    strB.append("?");
                else if (strB.indexOf("?") != strB.length() - 1) // 说明有用户加入的参数列表，且不是最后一个
                    strB.append("&");
                strB.append(MiscUtils.urlEncode(entry.getKey(), "UTF-8"));
                strB.append("=");
                strB.append(MiscUtils.urlEncode(entry.getValue(), "UTF-8"));
            }
            url = strB.toString();
        }
        return url;
    }

    /**
     * A number is kept as its decimal text (the car prices module's SUV searches).
     */
    public String put(String key, int value) {
        // For example, put("page", 3) stores "3"; it returns the key's previous value, or null if
        // there was none.
        return put(key, String.valueOf(value));
    }
}
