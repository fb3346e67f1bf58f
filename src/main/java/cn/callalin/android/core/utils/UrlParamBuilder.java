/*
 * commonParams builds the parameters and the caller's extras are merged over them. The
 * package-private appendParams then writes them into the given StringBuilder in place. Their order
 * is the built-in names, then the ParamRegistry values, then the extras.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Appends the app's common parameters (platform, system, app, version, api version, device) to a
 * URL. With {@code useQuery} they go into the query ('?', then '&'); without it into the fragment
 * ('#', then '&'), where a page's script reads them. Values in {@link ParamRegistry} go with them.
 */
public class UrlParamBuilder {

    private UrlParamBuilder() {
    }

    public static void appendParams(StringBuilder url, String apiVersion, Map<String, String> extraParams,
                                    boolean useQuery, String charset) {
        // An extra with the same name replaces a common value but keeps its position, because
        // putAll on a LinkedHashMap does not reorder existing keys.
        Map<String, String> params = new LinkedHashMap<>(commonParams(apiVersion));
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        appendParams(url, params, useQuery, charset == null ? "UTF-8" : charset);
    }

    public static void appendCommonParams(StringBuilder url, String apiVersion, Map<String, String> extraParams,
                                          boolean useQuery, String charset) {
        appendParams(url, apiVersion, extraParams, useQuery, charset);
    }

    static void appendParams(StringBuilder url, Map<String, String> params, boolean useQuery, String charset) {
        char start = useQuery ? '?' : '#';
        // In query mode an existing fragment is cut off and added back after the parameters, so
        // "a?x=1#top" becomes "a?x=1&_platform=android&...#top"; in fragment mode nothing is cut.
        int hash = useQuery ? url.indexOf("#") : -1;
        String fragment = hash < 0 ? "" : url.substring(hash);
        if (hash >= 0) {
            url.setLength(hash);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The check looks at the whole URL, so in fragment mode any '#' already present means
            // parameters are joined with '&'; an empty params map leaves the URL unchanged.
            if (url.indexOf(String.valueOf(start)) < 0) {
                url.append(start);
            } else {
                char last = url.charAt(url.length() - 1);
                // Avoids a doubled separator when the URL already ends in the start character or
                // '&'.
                if (last != start && last != '&') {
                    url.append('&');
                }
            }
            url.append(MiscUtils.urlEncode(entry.getKey(), charset)).append('=')
                    .append(MiscUtils.urlEncode(entry.getValue(), charset));
        }
        url.append(fragment);
    }

    static Map<String, String> commonParams(String apiVersion) {
        Context context = CallalinConfig.getContext();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("_platform", "android");
        params.put("_system", Build.VERSION.RELEASE);
        params.put("_appName", context.getPackageName());
        params.put("_version", appVersion(context));
        // _apiVersion is left out when apiVersion is null or empty.
        if (StringUtils.isNotEmpty(apiVersion)) {
            params.put("_apiVersion", apiVersion);
        }
        params.put("_device", DeviceUtils.getIMEI());
        // Registry values come after the built-ins and replace any built-in with the same name.
        params.putAll(ParamRegistry.getParams());
        return params;
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName and a failed lookup both give an empty version.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
