/*
 * Adapts the SDK's download callback to RewardStateListener: it passes on the finished-download
 * event with the app's name and drops the file name.
 */
package app.advert.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Tells the state listener when the app of a reward video has been downloaded.
 */
public final class ToutiaoRewardDownloadListener implements TTAppDownloadListener {

    private final RewardStateListener stateListener;

    public ToutiaoRewardDownloadListener(RewardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onDownloadFinished(String fileName, String appName) {
        // A null state listener is allowed; the event is then dropped.
        if (stateListener != null) {
            stateListener.onDownloadFinished(appName);
        }
    }
}
