/*
 * Routes the ad control view's callbacks to the video view it wraps.
 */
package callback;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.video.widgets.AdControlView;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * The controls over an ad clip: a tap opens the ad, "skip" plays the video, the full screen button
 * acts as the player's.
 */
public class AdControlCallback implements AdControlView.Callback {

    public final CallalinVideoView videoView;

    public AdControlCallback(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAdClick(Object tag) {
        // A tag that is not an ad item handler is ignored, so a click on it records nothing.
        if (tag instanceof AdItemHandler) {
            ((AdItemHandler) tag).fireClickStatistic();
        }
    }

    @Override
    public void onSkip() {
        // With no next config, the skip does nothing.
        CallalinVideoView.VideoConfig next = CallalinVideoView.getNextVideoOf(videoView);
        if (next != null) {
            CallalinVideoView.setVideoOf(videoView, next);
            videoView.play();
        }
    }

    @Override
    public void onFullScreen() {
        // Reuses the player's own full screen button by simulating a tap on it, so both paths
        // share one handler.
        CallalinVideoView.getFullscreenOf(videoView).performClick();
    }
}
