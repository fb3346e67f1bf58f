/*
 * Runnable that sets the message on WeiboActivity's shared progressDialog and shows it from the
 * main thread. It is the counterpart of ShowErrorTask and SetWebViewVisibleTask, which dismiss the
 * same dialog.
 */
package cn.callalin.android.share;

/**
 * Shows the progress dialog with a message (on the main thread).
 */
final class ShowProgressTask implements Runnable {
    private final WeiboActivity activity;
    private final String message;

    ShowProgressTask(WeiboActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A finishing activity is skipped so the dialog never appears over a screen that is
        // closing.
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
    }
}
