/*
 * Wraps a pause-time ad in a FrameLayout that becomes visible only after a child view has been
 * added to it; hiding takes it out of layout.
 */
package cn.callalin.android.video.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the ad shown while a video is paused; it shows only when an ad was put in it.
 */
public class PauseAdView extends FrameLayout {

    private boolean fullScreen;

    public PauseAdView(Context context) {
        super(context);
    }

    public PauseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * With no child the view keeps whatever visibility it had, so an empty slot never appears.
     */
    public void showAd(boolean firstPause) {
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space.
     */
    public void hideAd() {
        setVisibility(GONE);
    }
}
