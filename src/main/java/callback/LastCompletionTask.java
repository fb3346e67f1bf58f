/*
 * Runs when the last segment ends: it sets the complete flag, moves the view to PlayState.complete
 * and refreshes the end view. Unlike CompletionTask, it leaves the queue position alone.
 */
package callback;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * The only segment ended: the end screen shows.
 */
public class LastCompletionTask implements Runnable {

    public final CallalinVideoView videoView;

    public LastCompletionTask(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        CallalinVideoView.setCompleteViewFlag(videoView, true);
        videoView.changeState(PlayState.complete);
        CallalinVideoView.notifyCompleteViewVisibilityOf(videoView);
    }
}
