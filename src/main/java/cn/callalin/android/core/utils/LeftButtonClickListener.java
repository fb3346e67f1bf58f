/*
 * Steps the ad page's web view back one history entry on click, and does nothing at the start of
 * its history.
 */
package cn.callalin.android.core.utils;

import android.view.View;

/** The ad tool bar's Back button. */
final class LeftButtonClickListener implements View.OnClickListener {

    private final AdUtils adUtils;

    LeftButtonClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void onClick(View v) {
        // Reads AdUtils.webView on every click, so the listener follows whichever web view AdUtils
        // holds at that moment.
        if (adUtils.webView.canGoBack()) {
            adUtils.webView.goBack();
        }
    }
}
