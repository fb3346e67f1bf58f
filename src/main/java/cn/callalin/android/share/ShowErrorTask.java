/*
 * Runnable that worker code posts to the main thread. It dismisses WeiboActivity's progressDialog
 * first and then shows the message as a short toast on that activity.
 */
package cn.callalin.android.share;

import android.widget.Toast;

/**
 * Tells the user what went wrong and closes the progress dialog (on the main thread).
 */
final class ShowErrorTask implements Runnable {
    private final WeiboActivity activity;
    private final String message;

    ShowErrorTask(WeiboActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
