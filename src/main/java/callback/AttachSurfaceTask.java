/*
 * A Runnable, so it can be posted to the main thread's handler; run binds the given player to the
 * view's surface through a static helper.
 */
package callback;

import app.video.VideoPlayer;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * Gives a player the view's surface, on the main thread.
 */
public class AttachSurfaceTask implements Runnable {

    public final CallalinVideoView videoView;
    public final VideoPlayer player;

    public AttachSurfaceTask(CallalinVideoView videoView, VideoPlayer player) {
        this.videoView = videoView;
        this.player = player;
    }

    @Override
    public void run() {
        CallalinVideoView.attachSurfaceOf(videoView, player);
    }
}
