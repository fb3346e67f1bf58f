/*
 * Runnable posted to the main thread. It calls the four-argument showMyDialog with the title, the
 * message, and the confirm and cancel strings, which the dialog's buttons later run in the page.
 */
package cn.callalin.android.core.activity;

/** Shows the page's confirm dialog on the main thread. */
final class DialogTask implements Runnable {

    private final HTML5WebView activity;
    private final String title;
    private final String message;
    private final String action;
    private final String cancel;

    DialogTask(HTML5WebView activity, String title, String message, String action, String cancel) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.action = action;
        this.cancel = cancel;
    }

    @Override
    public void run() {
        // Skipped when the activity is finishing, because the task may run after the screen has
        // begun to close.
        if (!activity.isFinishing()) {
            activity.showMyDialog(title, message, action, cancel);
        }
    }
}
