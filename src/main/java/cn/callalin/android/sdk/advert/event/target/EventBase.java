/*
 * Shared base for events tied to an AdView. It stores the view's inner id plus the ad and item the
 * event is about, either of which a subclass may leave null, and passes the main-thread choice up
 * to Event.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * An event about one ad item shown by the AdView whose inner id is spaceId.
 */
public abstract class EventBase extends Event {
    private final int adViewInnerId;
    private final Ad ad;
    private final AdItem adItem;

    protected EventBase(boolean onMainThread, int adViewInnerId, Ad ad, AdItem adItem) {
        super(onMainThread);
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.adItem = adItem;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
