/*
 * Click listener bound to a VideoCompleteView; its onClick takes no action.
 */
package app.video3;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.news.video.VideoCompleteView;

public class VideoCompleteListener
        implements View.OnClickListener {

    public final VideoCompleteView videoCompleteView;

    public VideoCompleteListener(VideoCompleteView videoCompleteView) {
        this.videoCompleteView = videoCompleteView;
    }

    @Override
    public void onClick(View view) {

    }
}
