package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

import java.util.TimerTask;

/**
 * Fires when the ad content did not load within the configured time.
 */
class AdItemStartUpViewImpl2$8 extends TimerTask
{
    final AdItemStartUpViewImpl2 adView;
    
    AdItemStartUpViewImpl2$8(final AdItemStartUpViewImpl2 adView) {
        this.adView = adView;
    }
    
    @Override
    public void run() {
        //触发数据加载超时事件
        this.adView.bus.fireEvent(new EventAdCloseRequest(this.adView.adViewInnerId, this.adView.ad, this.adView.item, EventAdCloseRequest.CloseType.REQ_AD_TIMEOUT, false));
        AdLogger.i("Fire time out close event to " + this.adView.adViewInnerId);
        // Cleared so startShowFinishCountDown and release do not cancel an expired timer again.
        this.adView.loadTimeoutCountdownTimer.cancel();
        this.adView.loadTimeoutCountdownTimer = null;
    }
}
