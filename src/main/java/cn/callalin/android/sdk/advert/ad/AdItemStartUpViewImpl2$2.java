package cn.callalin.android.sdk.advert.ad;

import android.view.View;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

/**
 * Countdown-layout click handler: lets the user skip the remaining show time with a click-close
 * request.
 */
class AdItemStartUpViewImpl2$2 implements View.OnClickListener
{
    final AdItemStartUpViewImpl2 adView;
    final EventBus bus;
    final int adViewInnerId;
    final Ad ad;
    final AdItem item;
    
    AdItemStartUpViewImpl2$2(final AdItemStartUpViewImpl2 adView, final EventBus bus, final int adViewInnerId, final Ad ad, final AdItem item) {
        this.adView = adView;
        this.bus = bus;
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        // Sends the same close type as the close icon, so both controls are handled alike.
        this.bus.fireEvent(new EventAdCloseRequest(this.adViewInnerId, this.ad, this.item, EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
    }
}
