/*
 * Opens pages in the app's HTML5WebView screen and runs page-supplied actions in a WebView. It
 * chooses between loading a URL and running script by the action's prefix.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.callalin.android.core.activity.HTML5WebView;

public class WebViewUtils {

    private WebViewUtils() {
    }

    /** Opens the URL in the app's web page screen under the title. */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, HTML5WebView.class);
        intent.putExtra(HTML5WebView.INTENT_BASE_URL, url);
        intent.putExtra(HTML5WebView.INTENT_DEFAULT_TITLE, title);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!ActivityUtils.isActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Runs what a page gave as a dialog button's action: a URL ("http(s)://", "callalin://") is
     * loaded in the page's web view, anything else runs there as script.
     */
    public static void runPageAction(WebView webView, String action) {
        if (webView == null || StringUtils.isEmpty(action)) {
            return;
        }
        if (action.startsWith("http://") || action.startsWith("https://") || action.startsWith("callalin://")
                || action.startsWith("javascript:")) {
            webView.loadUrl(action);
        } else {
            // Plain script gets the javascript: prefix, so an action "closePage()" is loaded as
            // "javascript:closePage()". Actions that already start with it go through unchanged in
            // the branch above.
            webView.loadUrl("javascript:" + action);
        }
    }
}
