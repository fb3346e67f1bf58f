/*
 * A Runnable carrying an alert's message and title, posted so that AdUtils.showMyDialog runs with
 * them later.
 */
package cn.callalin.android.core.utils;

/** Shows the ad page's alert on the main thread. */
final class AlertTask implements Runnable {

    private final AdUtils adUtils;
    private final String message;
    private final String title;

    AlertTask(AdUtils adUtils, String message, String title) {
        this.adUtils = adUtils;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        // The arguments go message first, then title, in the order showMyDialog takes them.
        adUtils.showMyDialog(message, title);
    }
}
