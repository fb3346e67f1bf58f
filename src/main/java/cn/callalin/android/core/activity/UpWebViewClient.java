/*
 * Hands every URL the offline page tries to load to BottomWebViewClient.overrideUrl with the
 * owning HTML5WebView, whose answer decides whether the WebView loads it, and calls
 * refreshBottomBtn(false) on that view after each finished page.
 */
package cn.callalin.android.core.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The offline page shown first: its links and calls are handled like the page's own.
 */
final class UpWebViewClient extends WebViewClient {

    private final HTML5WebView activity;

    UpWebViewClient(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return BottomWebViewClient.overrideUrl(activity, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.refreshBottomBtn(false);
    }
}
