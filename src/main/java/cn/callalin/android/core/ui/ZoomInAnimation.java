/*
 * A ScaleAnimation whose from and to scales are picked by one flag, scaling both axes together
 * about a pivot given in pixels, always over 300 ms. setAnimationEndListener wraps a single
 * callback in Android's three-method AnimationListener.
 */
package cn.callalin.android.core.ui;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Grows a view from its centre point to full size (or shrinks it to the point), and tells a
 * listener when done.
 */
public class ZoomInAnimation extends ScaleAnimation {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private static final long DURATION = 300;

    public ZoomInAnimation(float pivotX, float pivotY, boolean zoomIn) {
        // zoomIn true scales both axes from 0 to 1, false from 1 to 0; pivotX and pivotY are
        // absolute pixel positions in the view, so half its width and height give the centre.
        super(zoomIn ? 0f : 1f, zoomIn ? 1f : 0f, zoomIn ? 0f : 1f, zoomIn ? 1f : 0f, pivotX, pivotY);
        setDuration(DURATION);
    }

    public void setAnimationEndListener(final AnimationEndListener listener) {
        // Replaces any AnimationListener set earlier; a null listener makes the end event do
        // nothing.
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
