/*
 * Runnable to be posted to the main thread; it passes the message and title to showMyDialog, and
 * skips the call if the activity is already finishing.
 */
package cn.callalin.android.core.activity;

/** Shows the page's alert on the main thread. */
final class AlertTask implements Runnable {

    private final HTML5WebView activity;
    private final String message;
    private final String title;

    AlertTask(HTML5WebView activity, String message, String title) {
        this.activity = activity;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showMyDialog(message, title);
        }
    }
}
