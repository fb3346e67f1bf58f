/*
 * On a load error, sets the failing WebView to GONE so it takes no space in the layout. Successful
 * loads keep WebViewClient's default handling.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The gift-insurance page of step 2: hidden when it cannot be loaded. */
class StepWebViewClient extends WebViewClient {

    StepWebViewClient(CheXianJiSuanStep2 activity) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
    }
}
