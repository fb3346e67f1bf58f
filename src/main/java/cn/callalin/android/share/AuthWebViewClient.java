/*
 * Watches every navigation in the authorization WebView. A URL containing "token=" is caught
 * instead of loaded: the view is hidden and WeiboActivity.handleCallbackUrl runs on a new thread.
 * Any other URL loads normally.
 */
package cn.callalin.android.share;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the authorization pages; the page that hands back the account (a link carrying its
 * "token") ends the authorization: the page is hidden and the screen takes the account over.
 */
final class AuthWebViewClient extends WebViewClient {
    private final WeiboActivity activity;

    AuthWebViewClient(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        if (url.contains("token=")) {
            activity.setWebViewVisible(false);
            // A plain thread keeps handleCallbackUrl off the UI thread, so any view work it does
            // must be posted back.
            new Thread() {
                @Override
                public void run() {
                    activity.handleCallbackUrl(url);
                }
            }.start();
            // Returning true stops the WebView from loading the callback URL.
            return true;
        }
        return false;
    }
}
