/*
 * Self-rescheduling tick for one VideoPlayer. While the player is playing and not released, it
 * saves the current position as the resume point, pushes position, duration and buffer percent to
 * the bound view, and posts itself again after VideoPlayer.PROGRESS_INTERVAL_MS.
 */
package app.video;

import app.util.ThreadUtils;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * Each second while playing: the position goes to the view and is kept to resume from after a
 * failed attempt.
 */
public class ProgressTask implements Runnable {

    public final VideoPlayer videoPlayer;

    public ProgressTask(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {
        // A released or paused player ends the chain, because returning here skips the repost; a
        // new task must be posted to start the ticks again.
        if (VideoPlayer.isReleased(videoPlayer) || !videoPlayer.isPlaying()) {
            return;
        }
        long position = videoPlayer.getCurrentPosition();
        long duration = videoPlayer.getDuration();
        VideoPlayer.setResumePosition(videoPlayer, position);
        CallalinVideoView videoView = VideoPlayer.getVideoViewOf(videoPlayer);
        if (videoView != null) {
            videoView.onPlayProgress(videoPlayer, position, duration);
            videoView.updateSecondaryProgress(videoPlayer, videoPlayer.getBufferPercent());
        }
        ThreadUtils.postDelayed(this, VideoPlayer.PROGRESS_INTERVAL_MS);
    }
}
