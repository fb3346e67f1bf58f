/*
 * Moves the ad page's web view forward one history entry on click, and does nothing when there is
 * no forward entry.
 */
package cn.callalin.android.core.utils;

import android.view.View;

/** The ad tool bar's Forward button. */
final class RightButtonClickListener implements View.OnClickListener {

    private final AdUtils adUtils;

    RightButtonClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void onClick(View v) {
        if (adUtils.webView.canGoForward()) {
            adUtils.webView.goForward();
        }
    }
}
