/*
 * Runnable that shows a short toast for ShareSDKUIActivity. It uses the application context, so
 * the toast does not depend on the panel staying open.
 */
package cn.callalin.android.share;

import android.widget.Toast;

/**
 * Shows a message of the share panel on the main thread.
 */
final class ToastRunnable implements Runnable {
    private final ShareSDKUIActivity activity;
    private final String text;

    ToastRunnable(ShareSDKUIActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
