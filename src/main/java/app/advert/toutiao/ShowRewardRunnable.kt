/*
 * Defers showing a loaded reward video: run() hands the wrapper's ad, the activity and the
 * listener to ToutiaoRewardAd.showRewardVideo.
 */
package app.advert.toutiao

import android.app.Activity

/**
 * Shows a loaded reward video on the activity, posted to the main thread.
 */
class ShowRewardRunnable(
    private val wrapper: ToutiaoRewardAdWrapper,
    private val activity: Activity,
    private val stateListener: RewardStateListener
) : Runnable {

    override fun run() {
        ToutiaoRewardAd.showRewardVideo(wrapper.ad, activity, stateListener)
    }
}
