/*
 * Posted once layout is done, it scrolls the about page's ScrollView back to its top. This undoes
 * any scroll the full-height staff list caused.
 */
package cn.callalin.xiaomi.android.activity;

import android.os.Handler;

/**
 * Once the about screen is laid out (the staff list at its full height), the page starts at the
 * top.
 */
final class AboutPostRunnable implements Runnable {

    private final ActivityAbout activity;
    private final Handler handler;

    AboutPostRunnable(ActivityAbout activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Must run on the main thread, since it touches a view.
        activity.scrollView.scrollTo(0, 0);
    }
}
