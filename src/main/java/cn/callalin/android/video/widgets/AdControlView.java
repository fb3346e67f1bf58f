/*
 * Inflates its layout into itself and wires the countdown and full-screen views to one click
 * handler, which tells them apart by the view that was tapped; the countdown means skip. A tap on
 * the video reaches the callback through onVideoClick, which passes this view's tag, so the ad's
 * object must be set as the tag beforehand. With no callback, every tap is ignored.
 */
package cn.callalin.android.video.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.video.R;

/**
 * The controls over an ad clip: its label, the seconds left with "skip", the full screen button.
 */
public class AdControlView extends FrameLayout implements View.OnClickListener {

    private TextView labelView;
    private TextView countdownView;
    private ImageView fullScreenView;
    private Callback callback;

    public AdControlView(Context context) {
        super(context);
        init();
    }

    public AdControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.libvideo__ad_control_view, this);
        labelView = (TextView) findViewById(R.id.libvideo__ad_label);
        countdownView = (TextView) findViewById(R.id.libvideo__ad_countdown);
        fullScreenView = (ImageView) findViewById(R.id.libvideo__ad_fullscreen);
        countdownView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setLable(String label) {
        labelView.setText(label);
        // An empty or null label hides the label view entirely.
        labelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public void setAdFullScreenIcon(boolean fullScreen) {
        // Shows the exit icon while in full screen and the enter icon otherwise.
        fullScreenView.setImageResource(fullScreen ? R.drawable.libvideo__mc_exit_fullscreen_selector : R.drawable.libvideo__mc_fullscreen_selector);
    }

    /**
     * The seconds left of the clip, shown while it plays.
     */
    public void updateProgress(long duration, long position, boolean show) {
        // Rounds the milliseconds left up to whole seconds and never goes below 0. Duration 15000
        // and position 14001 give (999 + 999) / 1000 = 1; a position past the end gives 0.
        long left = Math.max(0, (duration - position + 999) / 1000);
        countdownView.setText(getResources().getString(R.string.libvideo__ad_countdown, left));
        // The text is updated even while hidden, so it is current when shown.
        countdownView.setVisibility(show ? VISIBLE : GONE);
    }

    public void onVideoClick() {
        if (callback != null) {
            callback.onAdClick(getTag());
        }
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (v == countdownView) {
            callback.onSkip();
        } else if (v == fullScreenView) {
            callback.onFullScreen();
        }
    }

    public interface Callback {
        void onAdClick(Object tag);

        void onSkip();

        void onFullScreen();
    }
}
