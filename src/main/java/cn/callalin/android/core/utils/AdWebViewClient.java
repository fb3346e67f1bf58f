package cn.callalin.android.core.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the ad page's "callalin://" calls to {@link AdUtils} and runs the script it answers with;
 * keeps the tool bar and progress in step with loading.
 */
final class AdWebViewClient extends WebViewClient {

    private final AdUtils adUtils;

    AdWebViewClient(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps WebView from navigating to the callalin address; returning false
        // lets WebView load every other address itself.
        if (url != null && url.startsWith("callalin://")) {
            String script = adUtils.handleCallalinUri(Uri.parse(url));
            if (StringUtils.isNotEmpty(script)) {
                // A null or empty answer runs nothing.
                view.loadUrl("javascript:" + script);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        adUtils.refreshBottomBtn(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        adUtils.refreshBottomBtn(false);
        // Progress is hidden when the page finishes as well, whatever the last progress value was.
        if (adUtils.progress != null) {
            adUtils.progress.setVisibility(View.GONE);
        }
    }
}
