/*
 * Calls WeiboActivity.uploadShareContent(false) on its own thread, so the upload stays off the
 * main thread.
 */
package cn.callalin.android.share;

/**
 * Uploads the share once the account is authorized, off the main thread.
 */
final class UploadThread extends Thread {
    private final WeiboActivity activity;

    UploadThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadShareContent(false);
    }
}
