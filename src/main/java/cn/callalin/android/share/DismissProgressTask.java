/*
 * A Runnable meant to be posted to the main thread. It dismisses WeiboActivity's progressDialog
 * and expects that dialog to exist.
 */
package cn.callalin.android.share;

/**
 * Closes the progress dialog (on the main thread).
 */
final class DismissProgressTask implements Runnable {
    private final WeiboActivity activity;

    DismissProgressTask(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
