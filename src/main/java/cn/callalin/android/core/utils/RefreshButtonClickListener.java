/*
 * Uses the clicked view's tag to pick an action on the ad page's web view.
 */
package cn.callalin.android.core.utils;

import android.view.View;

/** The ad tool bar's refresh button: stops a loading page, else reloads it. */
final class RefreshButtonClickListener implements View.OnClickListener {

    private final AdUtils adUtils;

    RefreshButtonClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void onClick(View v) {
        // Only a tag equal to Boolean.TRUE stops loading; a null tag or any other tag reloads.
        if (Boolean.TRUE.equals(v.getTag())) {
            adUtils.webView.stopLoading();
        } else {
            adUtils.webView.reload();
        }
    }
}
