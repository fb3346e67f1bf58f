/*
 * Adapts the SDK's reward video interaction callbacks to RewardStateListener. Show and close pass
 * straight through, and the reward check keeps only its verified flag. Every method does nothing
 * when there is no state listener.
 */
package app.advert.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Passes the reward video's show, close and reward on to the state listener, when there is one.
 */
public final class ToutiaoRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    private final RewardStateListener stateListener;

    public ToutiaoRewardInteractionListener(RewardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onAdShow() {
        if (stateListener != null) {
            stateListener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        if (stateListener != null) {
            stateListener.onAdClose();
        }
    }

    /**
     * The reward amount and name from the SDK are not passed on, so a state listener cannot get
     * them from here.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        if (stateListener != null) {
            stateListener.onRewardVerify(rewardVerify);
        }
    }
}
