package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

/**
 * Runs on the handler's thread; updates the countdown label and fires the close request at zero.
 */
class AdItemStartUpViewImpl2$7$1 implements Runnable
{
    final AdItemStartUpViewImpl2$7 task;
    
    AdItemStartUpViewImpl2$7$1(final AdItemStartUpViewImpl2$7 task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        final int timeElapsed = (int)(System.currentTimeMillis() - this.task.startTime);
        int timeLeft = this.task.finalTime - timeElapsed;
        // Clamped so the label never shows a negative value.
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        final int secondsLeft = timeLeft / 1000;
        // Shows whole seconds rounded up, e.g. 2500 ms left shows 3 and 0 ms left shows 1.
        this.task.adView.timeTextView.setText(String.valueOf(secondsLeft + 1));
        if (timeLeft <= 0) {

            // Cancelled before firing so the close request is sent only once.
            this.task.adView.showFinishCountdownTimer.cancel();
            //倒计时展示完成
            this.task.adView.bus.fireEvent(new EventAdCloseRequest(this.task.adView.adViewInnerId, this.task.adView.ad, this.task.adView.item, EventAdCloseRequest.CloseType.SHOW_TIMEOUT, false));
            AdLogger.i("Fire show finish close event to " + this.task.adView.adViewInnerId);
        }
    }
}
