// Stand-in for the ByteDance (pangle) ad SDK's entry. ByteDance's ad service is not rebuilt: every
// load answers that there is no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** The error code of the stand-in's answer: no ad to fill the slot. */
    public static final int ERROR_NO_AD = 20001;

    private TTAdSdk() {
    }

    public static TTAdNative createAdNative(Context context, String appId) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                // Fails within this call; the Pangle SDK loads ads asynchronously over the
                // network.
                listener.onError(ERROR_NO_AD, "no ad for slot " + adSlot.getCodeId());
            }
        };
    }
}
