/*
 * A Runnable that finishes the activity it was built with when it runs; whoever posts it decides
 * the delay and the thread.
 */
package cn.callalin.android.moon.handler;

import android.app.Activity;

/**
 * Closes the invisible screen once the app it brought forward has started.
 */
public final class DelayedLaunchRunnable implements Runnable {
    private final Activity activity;

    public DelayedLaunchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
