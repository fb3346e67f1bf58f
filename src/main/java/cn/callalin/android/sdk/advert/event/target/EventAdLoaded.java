/*
 * Carries the loaded ad, the options to show it with and whether it came from the network, for the
 * AdView with the given inner id. It has no item and is delivered on the firing thread.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * The ad of a space was loaded (from the cache or the network).
 */
public final class EventAdLoaded extends EventBase {
    private final AdOptions adOptions;
    private final boolean fromNet;

    public EventAdLoaded(Ad ad, int adViewInnerId, AdOptions adOptions, boolean fromNet) {
        super(false, adViewInnerId, ad, null);
        this.adOptions = adOptions;
        this.fromNet = fromNet;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public boolean isFromNet() {
        return fromNet;
    }
}
