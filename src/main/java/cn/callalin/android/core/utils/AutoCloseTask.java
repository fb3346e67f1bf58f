/*
 * A Runnable that checks AdUtils.showDialog once when run and otherwise calls destoryAdView(true)
 * on the shared AdUtils.
 */
package cn.callalin.android.core.utils;

/** Closes the ad after its delay, unless a dialog of the page is open. */
final class AutoCloseTask implements Runnable {

    private final AdUtils adUtils;

    AutoCloseTask(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void run() {
        // Nothing here runs the check again later.
        if (!adUtils.showDialog) {
            adUtils.destoryAdView(true);
        }
    }
}
