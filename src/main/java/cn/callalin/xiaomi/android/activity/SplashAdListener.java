/*
 * Marks the ad as showing before it appears, which stops the handler's timer path from going home.
 * A tap or a close then sends MSG_AD_CLOSED.
 */
package cn.callalin.xiaomi.android.activity;

import cn.callalin.android.core.utils.AdListener;

/**
 * The start-up ad on the splash: shown when it is ready; closing or tapping it goes on to the home
 * screen.
 */
final class SplashAdListener implements AdListener {

    private final StartActivity activity;

    SplashAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(boolean showToolBar, long timeout) {
        if (activity.isFinishing()) {
            return;
        }
        // Must be set before show, so that a time-up or data-loaded message arriving now waits for
        // the ad.
        activity.adShowing = true;
        activity.adUtils.show(showToolBar, timeout);
    }

    @Override
    public void onAdClick() {
        // A tap and a later close both send this message; the handler's isFinishing check absorbs
        // the second one.
        activity.handler.sendEmptyMessage(SplashAdHandler.MSG_AD_CLOSED);
    }

    @Override
    public void onAdClose() {
        activity.handler.sendEmptyMessage(SplashAdHandler.MSG_AD_CLOSED);
    }
}
