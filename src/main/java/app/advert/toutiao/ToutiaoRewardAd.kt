/*
 * Loads and shows reward video ads through the ad SDK. loadFromNet builds a one-ad slot sized to
 * the screen, gets a loader for the app id from TtAdNativeProvider, and reports the outcome
 * through ToutiaoRewardLoadListener. postShowReward later passes a loaded wrapper to
 * ShowRewardRunnable via ThreadUtils.post. showRewardVideo attaches interaction and download
 * listeners, then shows the ad on a valid activity.
 */
package app.advert.toutiao

import android.app.Activity

import cn.callalin.android.core.utils.StringUtils
import app.util.ThreadUtils

import cn.callalin.android.core.config.CallalinConfig

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import checker.ContextChecker
import result.AdLoadCallback
import provider.TtAdNativeProvider
import cn.callalin.android.core.utils.LogUtils

class ToutiaoRewardAd {
    companion object {

        private var tag = "toutiao_reward"

        fun loadFromNet(
            appId: String,
            slotId: String,
            orientation: String?,
            l: AdLoadCallback<ToutiaoRewardAdWrapper>
        ) {
            LogUtils.i(tag, "load reward from net")

            val adSlot = buildAdSlot(orientation, slotId)
            val ttan = TtAdNativeProvider.getTtAdNative(appId)
            // When the provider returns null for this app id, no load starts and the callback is
            // never invoked.
            ttan?.loadRewardVideoAd(adSlot, ToutiaoRewardLoadListener(l, slotId))
        }

        fun postShowReward(
            activity: Activity,
            toutiaoRewardAdWrapper: ToutiaoRewardAdWrapper,
            stateListener: RewardStateListener
        ) {
            ThreadUtils.post(ShowRewardRunnable(toutiaoRewardAdWrapper, activity, stateListener))
        }

        private fun buildAdSlot(
            orientation: String?,
            codeId: String?
        ): AdSlot {
            // Only the exact string "horizontal" selects landscape. Null, empty, any other text or
            // another case such as "Horizontal" all give vertical.
            val type =
                if (StringUtils.isNotEmpty(orientation) && "horizontal" == orientation)
                    TTAdConstant.HORIZONTAL
                else
                    TTAdConstant.VERTICAL

            return AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(
                    CallalinConfig.getContext().resources.displayMetrics.widthPixels,
                    CallalinConfig.getContext().resources.displayMetrics.heightPixels
                )
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("Vip") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(type)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("")
                .build()
        }

        internal fun showRewardVideo(ad: TTRewardVideoAd, activity: Activity, stateListener: RewardStateListener? = null) {
            // Both listeners are attached before the context check, so they are set even when the
            // show is skipped for an invalid activity.
            ad.setRewardAdInteractionListener(ToutiaoRewardInteractionListener(stateListener))
            ad.setDownloadListener(ToutiaoRewardDownloadListener(stateListener))
            if (!ContextChecker.isValid(activity)) {
                LogUtils.i(tag, "invalid context")
                return
            }
            ad.showRewardVideoAd(activity)
        }
    }
}
