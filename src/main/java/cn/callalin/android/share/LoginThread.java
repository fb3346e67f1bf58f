/*
 * Runs WeiboActivity.initData on its own thread so the screen stays responsive during the request.
 */
package cn.callalin.android.share;

/**
 * Reads the screen's intent and asks the weibo server for authorization, off the main thread.
 */
final class LoginThread extends Thread {
    private final WeiboActivity activity;

    LoginThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initData();
    }
}
