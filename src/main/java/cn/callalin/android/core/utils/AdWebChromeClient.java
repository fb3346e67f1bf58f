package cn.callalin.android.core.utils;

import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the ad page's load progress and answers its prompt("callalin://...") bridge calls.
 */
final class AdWebChromeClient extends WebChromeClient {

    private final AdUtils adUtils;

    AdWebChromeClient(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // progress may be null, in which case progress updates are ignored; from 100 on the bar is
        // hidden.
        if (adUtils.progress != null) {
            adUtils.progress.setProgress(newProgress);
            adUtils.progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message != null && message.startsWith("callalin://")) {
            // The confirmed string becomes prompt()'s return value in the page script; returning
            // true keeps WebView from showing its own prompt dialog.
            result.confirm(adUtils.handleCallalinUri(Uri.parse(message)));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
