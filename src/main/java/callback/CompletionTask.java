/*
 * Handles the end of a queue of segments; unlike LastCompletionTask, it first moves the queue
 * through playNextConfigOf.
 */
package callback;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * The last segment of the queue ended: the queue goes back to its start and the end screen shows.
 */
public class CompletionTask implements Runnable {

    public final CallalinVideoView videoView;

    public CompletionTask(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        CallalinVideoView.playNextConfigOf(videoView);
        CallalinVideoView.setCompleteViewFlag(videoView, true);
        // After the queue step, the order matches LastCompletionTask: the complete flag, then the
        // state, then the end view's visibility.
        videoView.changeState(PlayState.complete);
        CallalinVideoView.notifyCompleteViewVisibilityOf(videoView);
    }
}
