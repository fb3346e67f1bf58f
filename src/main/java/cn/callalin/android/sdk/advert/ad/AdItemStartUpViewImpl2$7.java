package cn.callalin.android.sdk.advert.ad;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer tick task; Timer runs on a background thread, so the work is posted to the handler.
 */
class AdItemStartUpViewImpl2$7 extends TimerTask
{
    final AdItemStartUpViewImpl2 adView;
    final Handler handler;
    final long startTime;
    final int finalTime;
    
    AdItemStartUpViewImpl2$7(final AdItemStartUpViewImpl2 adView, final Handler handler, final long startTime, final int finalTime) {
        this.adView = adView;
        this.handler = handler;
        this.startTime = startTime;
        this.finalTime = finalTime;
    }
    
    @Override
    public void run() {
        // Ticks are posted in order; each tick recomputes time from startTime, not by counting
        // ticks.
        this.handler.post(new AdItemStartUpViewImpl2$7$1(this));
    }
}
