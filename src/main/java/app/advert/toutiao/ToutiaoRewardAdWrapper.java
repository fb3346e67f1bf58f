/*
 * Pairs a loaded reward video with the slot id it was loaded for, so whoever later shows it still
 * knows its slot; both fields are fixed at construction.
 */
package app.advert.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * A loaded ByteDance reward video with the slot it was loaded for.
 */
public final class ToutiaoRewardAdWrapper {
    private final TTRewardVideoAd ad;
    private final String slotId;

    public ToutiaoRewardAdWrapper(TTRewardVideoAd ad, String slotId) {
        this.ad = ad;
        this.slotId = slotId;
    }

    public TTRewardVideoAd getAd() {
        return ad;
    }

    public String getSlotId() {
        return slotId;
    }
}
