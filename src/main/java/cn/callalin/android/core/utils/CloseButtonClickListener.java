/*
 * A click handler that closes the ad at once through destoryAdView(true), the same call the timed
 * tasks make, without checking showDialog.
 */
package cn.callalin.android.core.utils;

import android.view.View;

/** The ad tool bar's close button. */
final class CloseButtonClickListener implements View.OnClickListener {

    private final AdUtils adUtils;

    CloseButtonClickListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void onClick(View v) {
        adUtils.destoryAdView(true);
    }
}
