/*
 * Switches between two WebViews by visibility, using two flags it shares with CheXianJiSuanStep1.
 * A load error sets bottomReceiveError and loads the local default page. The WebView still calls
 * onPageFinished after an error, and the flag then keeps that late callback from showing the
 * failed ad view again. Nothing here resets the flag.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The calculator's ad page: shown once it has loaded (unless the default page is to be shown);
 * a page that fails leaves the default page in its place.
 */
class AdWebViewClient extends WebViewClient {

    private final CheXianJiSuanStep1 activity;
    private final WebView adWebView;
    private final WebView defaultWebView;

    AdWebViewClient(CheXianJiSuanStep1 activity, WebView adWebView, WebView defaultWebView) {
        this.activity = activity;
        this.adWebView = adWebView;
        this.defaultWebView = defaultWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The ad view is shown only when neither flag is set, so setting showDefaultAd beforehand
        // keeps the default page in place even after a successful load.
        if (!activity.bottomReceiveError && !activity.showDefaultAd) {
            adWebView.setVisibility(View.VISIBLE);
            defaultWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Set before the views swap, so any onPageFinished that follows already sees it.
        activity.bottomReceiveError = true;
        adWebView.setVisibility(View.GONE);
        defaultWebView.setVisibility(View.VISIBLE);
        defaultWebView.loadUrl("file:///android_asset/cxdr/default_page/insurance_default.htm");
    }
}
