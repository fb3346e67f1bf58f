/*
 * Builds a compound view for a video attachment: a thumbnail, a duration label, a download
 * progress indicator and a ready-to-play marker, all inflated from one layout in init(). A
 * presenter or other caller drives it through the VideoExtraView methods. showProgress and
 * showReadyToPlay switch between the progress indicator and the ready marker. The only event sent
 * back out is detachment from the window, which goes to the registered VideoExtraViewListener.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.presenter.VideoExtraPresenter;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.view.VideoExtraView;

public class VideoExtraViewImpl extends RelativeLayout implements VideoExtraView {
    /**
     * Only stored and returned here; no method of this view reads it.
     */
    private VideoExtraPresenter presenter;

    private CallalinImageView videoImageView;
    private View readyToPlay;
    private TextView duration;
    private VideoDownloadProgress downloadProgress;

    private VideoExtraViewListener videoExtraViewListener;

    public VideoExtraViewImpl(Context context) {
        super(context);

        init();
    }

    public VideoExtraViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VideoExtraViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Called from every constructor. All show and set methods use the child views found here, so
     * the inflation and lookups must finish before any of them is called.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__widget_topic_extra_video, this);

        videoImageView = (CallalinImageView) findViewById(R.id.saturn__topic_video_iv);
        readyToPlay = findViewById(R.id.ready_to_play);
        downloadProgress = (VideoDownloadProgress) findViewById(R.id.download_progress);
        duration = (TextView) findViewById(R.id.duration);

        // The listener is looked up when the detach happens rather than when this callback is
        // registered, so a VideoExtraViewListener set after construction still gets
        // onDetachFromWindow. Attachment is ignored.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (getVideoExtraViewListener() != null) {
                    getVideoExtraViewListener().onDetachFromWindow();
                }
            }
        });
    }

    public VideoExtraPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(VideoExtraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(int total, int cur) {
        downloadProgress.setVisibility(VISIBLE);
        readyToPlay.setVisibility(GONE);
        // When total is 0 the division is skipped, so the indicator keeps its previous percent
        // instead of receiving an infinite or NaN ratio.
        if (total != 0) {
            float percent = cur * 1.0f / total;
            downloadProgress.setPercent(percent);
        }
    }

    @Override
    public CallalinImageView getVideoImageView() {
        return videoImageView;
    }

    @Override
    public void setVideoThumbnailLayoutParams(RelativeLayout.LayoutParams params) {
        videoImageView.setLayoutParams(params);
    }

    @Override
    public void showReadyToPlay() {
        // Resetting to 0 before hiding means the next showProgress does not briefly show the old
        // percentage if its total is 0.
        downloadProgress.setPercent(0);
        downloadProgress.setVisibility(GONE);
        readyToPlay.setVisibility(VISIBLE);
    }

    @Override
    public void showVideoThumbnail(Bitmap bitmap) {
        videoImageView.setImageBitmap(bitmap);
    }

    @Override
    public void showVideoThumbnail(String path) {
        // Loading from a path goes through ImageUtils2 with the focused background colour resource
        // passed along. The Bitmap overload above sets the image directly.
        ImageUtils2.displayImage(videoImageView, path, R.color.saturn__focused_bg);
    }

    @Override
    public void setDurationText(String durationText) {
        duration.setText(durationText);
    }

    @Override
    public VideoExtraViewListener getVideoExtraViewListener() {
        return videoExtraViewListener;
    }

    @Override
    public void setVideoExtraViewListener(VideoExtraViewListener videoExtraViewListener) {
        this.videoExtraViewListener = videoExtraViewListener;
    }

    @Override
    public View getView() {
        // Returns this layout itself, so callers holding only the interface can add or measure it
        // as a View.
        return this;
    }
}
