/*
 * Info listener of a VideoPlayer's media player. Buffering start shows the loading sign on the
 * view the player is bound to, and buffering end or the first rendered frame hides it.
 */
package app.video;

import android.media.MediaPlayer;

import app.player.MediaPlayerApi;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * Buffering shows the view's loading sign until the player goes on.
 */
public class PlayerCallback implements MediaPlayerApi.InfoListener {

    public final VideoPlayer videoPlayer;

    public PlayerCallback(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public boolean onInfo(MediaPlayerApi player, int what, int extra) {
        CallalinVideoView videoView = VideoPlayer.getVideoViewOf(videoPlayer);
        // With no bound view, the event is reported as not handled by returning false.
        if (videoView == null) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoView.showLoading();
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView.hideLoading();
            return true;
        }
        // Any other info code is also reported as not handled.
        return false;
    }
}
