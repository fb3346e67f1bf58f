/*
 * Static entry points over the PageNavigator singleton. register and canHandle simply delegate to
 * it, while handleUrl tries a registered page before falling back to the web page screen.
 * navigate, openUrl and redirect all make the same call: handleUrl with the fallback enabled.
 */
package cn.callalin.android.core.activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.WebViewUtils;

/**
 * Opens a URL the way a link in the app does: a page registered for it on the
 * {@link PageNavigator} starts; else an http(s) or file URL opens in the web page screen.
 */
public class RedirectUtils {

    private RedirectUtils() {
    }

    public static void register(String url, PageNavigator.UrlHandler handler) {
        PageNavigator.getInstance().addHandler(url, handler);
    }

    public static boolean canHandle(String url) {
        return PageNavigator.getInstance().canHandle(url);
    }

    /**
     * Starts the registered page; without one, and with {@code openWebPage}, opens a web URL in the
     * web page screen. Returns whether a page was started.
     */
    public static boolean handleUrl(String url, boolean openWebPage) {
        if (url == null) {
            return false;
        }
        if (PageNavigator.getInstance().navigate(url)) {
            return true;
        }
        if (openWebPage && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:"))) {
            // The current activity is preferred as the context, and the application context is
            // used when none is available.
            WebViewUtils.open(CallalinConfig.getCurrentActivity() != null
                    ? CallalinConfig.getCurrentActivity() : CallalinConfig.getContext(), url, null);
            // Opening the web page screen also returns true.
            return true;
        }
        return false;
    }

    public static boolean navigate(String url) {
        return handleUrl(url, true);
    }

    public static boolean openUrl(String url) {
        return handleUrl(url, true);
    }

    public static boolean redirect(String url) {
        return handleUrl(url, true);
    }
}
