/*
 * Forwards taps on the video widget's outer area to the widget's own click handler. It passes the
 * surface view as the clicked view, so the widget reacts as to a tap on the picture.
 */
package callback;

import android.view.View;

import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * A tap on the view outside its controls acts as a tap on the picture.
 */
public class ViewClickListener implements View.OnClickListener {

    public final CallalinVideoView videoView;

    public ViewClickListener(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.onClick(CallalinVideoView.getSurfaceViewOf(videoView));
    }
}
