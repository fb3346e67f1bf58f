/*
 * Builds the signed GET url. Extra parameters are appended first so the signature covers them, and
 * the sign parameter comes last.
 */
package cn.callalin.android.core.api.request.url;

import cn.callalin.android.core.hash.Md5Utils;
import cn.callalin.android.core.utils.UrlParamBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The full url of an API request: the host and the path (or an absolute url), the app's common
 * parameters and the extra ones (see {@link UrlParamBuilder}), and "sign", the MD5 of everything
 * after the host with the sign key.
 */
public final class RequestUrlBuilder {
    private RequestUrlBuilder() {
    }

    public static String buildUrl(String host, String url, String signKey, Map<String, String> extraParams) {
        StringBuilder full = new StringBuilder(
                url.startsWith("http://") || url.startsWith("https://") ? url : host + url);
        UrlParamBuilder.appendParams(full, null, extraParams, true, null);
        if (signKey != null) {
            int pathStart = full.indexOf("/", full.indexOf("://") + 3);
            String signed = pathStart < 0 ? "" : full.substring(pathStart);
            // The sign is appended after the signed text is taken, so it is not part of it.
            append(full, "sign", Md5Utils.md5(signed + signKey));
        }
        return full.toString();
    }

    private static void append(StringBuilder url, String name, String value) {
        try {
            // Starts the query with ? or continues it with &. Name and value are encoded, and a
            // null value becomes an empty one.
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
