/*
 * Receives the playing flag through the mute-listener interface and toggles playback.
 */
package callback;

import android.view.View;

import app.video.VideoMuteListener;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * The play/pause buttons: a playing video pauses, else it plays.
 */
public class ReplayCallback implements VideoMuteListener {

    public final CallalinVideoView videoView;

    public ReplayCallback(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onMuteChanged(boolean playing) {
        if (playing) {
            // Returning here keeps the play branch from running after a pause.
            videoView.pause();
            return;
        }
        // An optional play listener is told before play starts, with the video view passed as the
        // clicked view.
        View.OnClickListener onPlayListener = CallalinVideoView.getOnPlayListenerOf(videoView);
        if (onPlayListener != null) {
            onPlayListener.onClick(videoView);
        }
        videoView.play();
    }
}
