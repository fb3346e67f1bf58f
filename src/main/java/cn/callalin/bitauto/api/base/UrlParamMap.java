/*
 * Ordered map of query parameters whose entries are written, in insertion order, as
 * percent-encoded name=value pairs through Android's Uri.Builder.
 */
package cn.callalin.bitauto.api.base;

import android.net.Uri;

import java.util.LinkedHashMap;

public class UrlParamMap extends LinkedHashMap<String, String> {

    /**
     * 将参数合并入URL
     */
    public static String addUrlParamMap(String url, UrlParamMap parameters) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                uriBuilder.appendQueryParameter(key, parameters.get(key));
            }
        }
        return uriBuilder.toString();
    }

    /**
     * 转换成api字符串
     */
    @Override
    public String toString() {
        // Starts from an empty URI, so the result is only the query part beginning with '?', e.g.
        // {page:"1",size:"20"} gives "?page=1&size=20", and an empty map gives "".
        Uri.Builder builder = Uri.parse("").buildUpon();
        for (String key : keySet()) {
            builder.appendQueryParameter(key, get(key));
        }
        return builder.toString();
    }
}
