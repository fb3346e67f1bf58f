/*
 * Receives the playing flag through the mute-listener interface; only a playing video is marked
 * paused-by-activity and paused, otherwise nothing changes.
 */
package callback;

import app.video.VideoMuteListener;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * The page pauses: a playing video pauses and is marked to go on when the page comes back.
 */
public class PauseTask implements VideoMuteListener {

    public final CallalinVideoView videoView;

    public PauseTask(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onMuteChanged(boolean playing) {
        if (playing) {
            // The mark is set before pause is called.
            CallalinVideoView.setPausedByActivity(videoView, true);
            videoView.pause();
        }
    }
}
