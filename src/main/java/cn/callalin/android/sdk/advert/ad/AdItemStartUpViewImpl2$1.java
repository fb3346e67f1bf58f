package cn.callalin.android.sdk.advert.ad;

import android.view.View;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

/**
 * Close-icon click handler: asks for the ad view to be closed as a user click.
 */
class AdItemStartUpViewImpl2$1 implements View.OnClickListener
{
    final AdItemStartUpViewImpl2 adView;
    final EventBus bus;
    final int adViewInnerId;
    final Ad ad;
    final AdItem item;
    
    AdItemStartUpViewImpl2$1(final AdItemStartUpViewImpl2 adView, final EventBus bus, final int adViewInnerId, final Ad ad, final AdItem item) {
        this.adView = adView;
        this.bus = bus;
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        // Carries the ad view's inner id so only the matching listener acts on it.
        this.bus.fireEvent(new EventAdCloseRequest(this.adViewInnerId, this.ad, this.item, EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
    }
}
