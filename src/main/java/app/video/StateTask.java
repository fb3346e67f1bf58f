/*
 * Runnable that carries a VideoPlayer and a PlayState, so a state change can be posted now and
 * applied later. It applies the state to whichever view the player is bound to when it runs; with
 * no view, it does nothing.
 */
package app.video;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * Shows a player's state on its view.
 */
public class StateTask implements Runnable {

    public final VideoPlayer videoPlayer;
    public final PlayState state;

    public StateTask(VideoPlayer videoPlayer, PlayState state) {
        this.videoPlayer = videoPlayer;
        this.state = state;
    }

    @Override
    public void run() {
        CallalinVideoView videoView = VideoPlayer.getVideoViewOf(videoPlayer);
        if (videoView != null) {
            videoView.changeState(state);
        }
    }
}
