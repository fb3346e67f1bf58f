/*
 * Takes a snapshot of the view's count when built and compares it when run. The hide goes ahead
 * only if the count is unchanged, playback is still PlayState.playing and the toolbar is visible.
 */
package callback;

import android.view.View;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * Hides the toolbar a while after it was shown, unless it was shown or hidden again meanwhile or
 * playback stopped.
 */
public class HideToolbarTask implements Runnable {

    public final CallalinVideoView videoView;
    public final boolean animate;
    /**
     * The value of getCountOf when the task was built; for example, a task built at 4 that runs
     * after the count became 5 returns at once.
     */
    public final int count;

    public HideToolbarTask(CallalinVideoView videoView, boolean animate) {
        this.videoView = videoView;
        this.animate = animate;
        this.count = CallalinVideoView.getCountOf(videoView);
    }

    @Override
    public void run() {
        if (count != CallalinVideoView.getCountOf(videoView) || videoView.getCurrentState() != PlayState.playing) {
            return;
        }
        View toolbar = CallalinVideoView.getToolbarOf(videoView);
        if (toolbar.getVisibility() != View.VISIBLE) {
            return;
        }
        // Both views fade with the view's fade-out animation before they are made invisible;
        // without animate they vanish at once.
        if (animate) {
            toolbar.startAnimation(CallalinVideoView.getFadeOutAnimationOf(videoView));
            CallalinVideoView.getCenterPlayButtonOf(videoView).startAnimation(CallalinVideoView.getFadeOutAnimationOf(videoView));
        }
        toolbar.setVisibility(View.INVISIBLE);
        CallalinVideoView.getCenterPlayButtonOf(videoView).setVisibility(View.INVISIBLE);
        CallalinVideoView.setShowProgressVisibleOf(videoView, true);
    }
}
