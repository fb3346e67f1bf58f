/*
 * Click handler for playing the next video early. When a next action exists, it stops the pending
 * progress updates, hides the next-video tip and runs the action. The click is counted in every
 * case.
 */
package app.video3;

import app.util.ThreadUtils;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.news.video.VideoPlayListActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

public class PlayNextListener
        implements View.OnClickListener {

    public final VideoPlayListActivity playListActivity;
    public final Runnable nextAction;

    public PlayNextListener(VideoPlayListActivity playListActivity, Runnable nextAction) {
        this.playListActivity = playListActivity;
        this.nextAction = nextAction;
    }

    @Override
    public void onClick(View view) {
        if (nextAction != null) {
            // The progress runnable is removed first, so the countdown cannot keep changing the
            // tip after the next video starts.
            ThreadUtils.removeCallbacks(VideoPlayListActivity.getProgressRunnable(playListActivity));
            VideoPlayListActivity.getNextTipView(playListActivity).setVisibility(View.INVISIBLE);
            nextAction.run();
        }

        // Recorded even when nextAction is null and nothing else happens.
        EventUtils.onEvent("视频-列表循环播放-即将播放下一条-点击总次数");
    }
}
