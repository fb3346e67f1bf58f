/*
 * Singleton registry of URL handlers, keyed by URL without its query, plus a base URL used for
 * relative URLs. navigate finds a handler and starts it with the current activity, or the
 * application context, and the resolved URL. Every method that reads or writes the map or the base
 * URL is synchronized on the instance.
 */
package cn.callalin.android.core.activity;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Routes a page URL to the handler registered for it. A handler is found by the URL without its
 * query ("mc-bitauto://car-serial-activity", "http://bitauto.nav.callalin.cn/car-serial/view");
 * a URL without a scheme is first resolved against the base URL.
 */
public class PageNavigator {

    public interface UrlHandler {
        /** Starts the page; false when it could not. */
        boolean start(Context context, String url);
    }

    private static final PageNavigator INSTANCE = new PageNavigator();

    private final Map<String, UrlHandler> handlers = new LinkedHashMap<>();
    private String baseUrl;

    public static PageNavigator getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(String url, UrlHandler handler) {
        // Registering a key again replaces the earlier handler. Registration keys are not resolved
        // against the base URL, only stripped of their query.
        handlers.put(key(url), handler);
    }

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    public synchronized UrlHandler findHandler(String url) {
        return url == null ? null : handlers.get(key(resolve(url)));
    }

    public boolean canHandle(String url) {
        return findHandler(url) != null;
    }

    /** Starts the page of a registered URL; false when none is registered or it did not start. */
    public boolean navigate(String url) {
        UrlHandler handler = findHandler(url);
        if (handler == null) {
            return false;
        }
        // The current activity is preferred; when none is available, the application context is
        // passed instead.
        Context context = CallalinConfig.getCurrentActivity();
        return handler.start(context != null ? context : CallalinConfig.getContext(), resolve(url));
    }

    private synchronized String resolve(String url) {
        // URLs that contain a scheme pass through unchanged, and so does every URL before
        // setBaseUrl has been called.
        if (baseUrl == null || url.contains("://")) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        return baseUrl.endsWith("/") || url.startsWith("/") ? baseUrl + url : baseUrl + "/" + url;
    }

    private static String key(String url) {
        // Everything from the first '?' onward is dropped, so x/view?id=1 and x/view share a
        // handler; a fragment with no query before it is kept.
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
