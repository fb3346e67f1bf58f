/*
 * Turns every navigation the page attempts into an ACTION_VIEW intent for that URL. Returning true
 * tells the WebView not to load the URL itself, so the page never leaves the default content.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The calculator's local default page: a link it holds opens outside the form. */
class DefaultWebViewClient extends WebViewClient {

    private final CheXianJiSuanStep1 activity;

    DefaultWebViewClient(CheXianJiSuanStep1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
