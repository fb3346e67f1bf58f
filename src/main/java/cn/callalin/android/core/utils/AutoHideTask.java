/*
 * A Runnable that does the same check and close as AutoCloseTask: it calls destoryAdView(true)
 * only while AdUtils.showDialog is false.
 */
package cn.callalin.android.core.utils;

/** Hides the ad when the time it asked to be shown for is over, unless a dialog of the page is open. */
final class AutoHideTask implements Runnable {

    private final AdUtils adUtils;

    AutoHideTask(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void run() {
        // showDialog is cleared by the dialog button listeners.
        if (!adUtils.showDialog) {
            adUtils.destoryAdView(true);
        }
    }
}
