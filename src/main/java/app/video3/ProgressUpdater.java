/*
 * Drives the next-video countdown on a VideoPlayListActivity by reposting itself every 32 ms. Each
 * tick shows the current progress, fades the tip by computeAlpha and adds the activity's step to
 * the progress value. It stops once the page is destroyed or the progress reaches 100.
 */
package app.video3;

import app.util.ThreadUtils;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.news.video.VideoPlayListActivity;

public class ProgressUpdater
        implements Runnable {

    public final VideoPlayListActivity playListActivity;

    public ProgressUpdater(VideoPlayListActivity playListActivity) {
        this.playListActivity = playListActivity;
    }

    @Override
    public void run() {
        if (playListActivity.isPageDestroyed()) {
            return;
        }

        // At 100 or more the tip is hidden and no further tick is posted.
        if (VideoPlayListActivity.getProgressValue(playListActivity) >= 100F) {
            VideoPlayListActivity.getNextTipView(playListActivity).setVisibility(View.INVISIBLE);
            return;
        }

        VideoPlayListActivity.getProgressBar(playListActivity).setProgress((int) VideoPlayListActivity.getProgressValue(playListActivity));
        VideoPlayListActivity.getNextTipView(playListActivity).setAlpha(VideoPlayListActivity.computeAlpha(playListActivity, VideoPlayListActivity.getProgressValue(playListActivity)));
        // With a step of 2, for example, the value reaches 100 after 50 ticks, about 1.6 s at 32
        // ms each.
        VideoPlayListActivity.setProgressValue(playListActivity, VideoPlayListActivity.getProgressValue(playListActivity) + VideoPlayListActivity.getProgressStep(playListActivity));

        // Posting this same instance lets PlayNextListener cancel the loop by removing the
        // activity's progress runnable.
        ThreadUtils.postDelayed(this, 32L);
    }
}
