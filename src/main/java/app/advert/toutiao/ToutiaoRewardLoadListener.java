/*
 * Turns the SDK's reward video load result into one AdLoadCallback call tagged with the slot id. A
 * loaded ad is wrapped in a ToutiaoRewardAdWrapper, and a load error becomes an
 * IllegalStateException.
 */
package app.advert.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import result.AdLoadCallback;

/**
 * Hands the reward video the SDK loaded (or its error) to the caller's callback, with the slot id.
 */
public final class ToutiaoRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    /**
     * Unlike the state listeners in the other adapters, the callback is not null-checked, so it
     * must be non-null.
     */
    private final AdLoadCallback<ToutiaoRewardAdWrapper> callback;
    private final String slotId;

    public ToutiaoRewardLoadListener(AdLoadCallback<ToutiaoRewardAdWrapper> callback, String slotId) {
        this.callback = callback;
        this.slotId = slotId;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's code and message go into the text; code 5 with message "x" gives "toutiao
        // reward load failed, 5: x".
        callback.onError(new IllegalStateException("toutiao reward load failed, " + code + ": " + message), slotId);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        callback.onSuccess(new ToutiaoRewardAdWrapper(ad, slotId), slotId);
    }
}
