/*
 * Calls the splash activity's saveShareImage on whichever thread runs this task.
 */
package cn.callalin.xiaomi.android.activity;

/**
 * Background start-up work of the splash: the share image is put where sharing finds it.
 */
final class SplashInitTask implements Runnable {

    private final StartActivity activity;

    SplashInitTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveShareImage();
    }
}
