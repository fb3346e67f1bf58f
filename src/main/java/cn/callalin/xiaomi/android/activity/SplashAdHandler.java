/*
 * Runs on the main looper and moves to ActivityHome once time is up and data has loaded, provided
 * no ad is up. An ad closing moves on at once. For example, data that loads at 500 ms waits for
 * time-up at 2000 ms. An ad shown meanwhile holds both until it closes.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the splash on to the home screen: once the splash has shown for SPLASH_TIME and its data
 * is loaded, unless a start-up ad is up; an ad that closes hands on at once.
 */
final class SplashAdHandler extends Handler {

    static final int MSG_TIME_UP = 1;
    static final int MSG_DATA_LOADED = 2;
    static final int MSG_AD_CLOSED = 3;

    static final long SPLASH_TIME = 2000;

    private final StartActivity activity;
    /**
     * Known only to this handler; dataLoaded and adShowing live on StartActivity so the listener
     * and the data task can see them.
     */
    private boolean timeUp;

    SplashAdHandler(StartActivity activity) {
        // Binding to the main looper lets background threads send messages while handleMessage
        // still runs on the UI thread. The 2000 ms countdown starts as soon as the handler is
        // built.
        super(Looper.getMainLooper());
        this.activity = activity;
        sendEmptyMessageDelayed(MSG_TIME_UP, SPLASH_TIME);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIME_UP:
                timeUp = true;
                // Whichever of time-up and data-loaded arrives second triggers goHome, provided no
                // ad is showing.
                if (activity.dataLoaded && !activity.adShowing) {
                    goHome();
                }
                break;
            case MSG_DATA_LOADED:
                activity.dataLoaded = true;
                if (timeUp && !activity.adShowing) {
                    goHome();
                }
                break;
            case MSG_AD_CLOSED:
                // Closing the ad goes home even if the data has not loaded or time is not up.
                activity.adShowing = false;
                goHome();
                break;
            default:
                break;
        }
    }

    private void goHome() {
        // finish() makes isFinishing true, so a second goHome, for example from an ad click
        // followed by its close, starts nothing more.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, ActivityHome.class));
        activity.finish();
    }
}
