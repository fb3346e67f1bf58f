/*
 * Shows a picture scaled to fit the view and, when a touch ends on it, reports where it ended as
 * fractions of the view's width and height. The listener is optional; without one, touches go to
 * the image view's usual handling.
 */
package cn.callalin.bitauto.view.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A picture shown whole in its view; a tap on it is told with its relative place.
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The size check keeps the division from running before layout, when width or height is
        // still zero.
        if (event.getAction() == MotionEvent.ACTION_UP && onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
            onPhotoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
            return true;
        }
        // Claiming ACTION_DOWN makes the view keep receiving the gesture, so it gets the ACTION_UP
        // that reports the tap.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
