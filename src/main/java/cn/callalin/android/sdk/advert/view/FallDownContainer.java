/*
 * Feeds every touch on this layout to a GestureDetector and passes taps and upward flings to the
 * listener. Without a listener, both are ignored.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root of the fall-down ad: tells its listener about a tap and an upward swipe.
 */
public class FallDownContainer extends FrameLayout {

    private GestureListener gestureListener;
    private final GestureDetector detector;

    public FallDownContainer(Context context) {
        this(context, null);
    }

    public FallDownContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the gesture's later events coming to this view;
                // without it the detector never sees the tap or fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onTap();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Screen y grows downward, so an end point above the start means an upward fling;
                // a null start reports nothing.
                if (gestureListener != null && e1 != null && e2.getY() < e1.getY()) {
                    gestureListener.onSwipeUp();
                    return true;
                }
                return false;
            }
        });
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the detector doesn't consume fall back to the FrameLayout's own handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface GestureListener {
        void onTap();

        void onSwipeUp();
    }
}
