/*
 * A FrameLayout that, on every touch event it dispatches, clears an intercepting flag and then
 * passes the event to an optional GestureDetector before normal dispatch to its children. Gesture
 * callbacks or children may raise the flag through setIsInterception while that event is being
 * handled. Readers then see it through getIntercepting until the next event clears it.
 */
package cn.callalin.android.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 拦截按压事件上报组件接口
 *
 */
public class InterceptFrameLayout extends FrameLayout {

    /**
     * 上报点击事件状态
     */
    private boolean intercepting = false;

    private GestureDetector gestureDetector;

    public InterceptFrameLayout(Context context) {
        super(context);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean getIntercepting() {
        return intercepting;
    }

    public void setIsInterception(boolean isIntercepting) {
        this.intercepting = isIntercepting;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The flag is reset before the detector runs, so it only reflects what happened while
        // handling this one event.
        intercepting = false;
        // The detector only observes the event; its return value is ignored, and children always
        // get the event through super regardless.
        if (gestureDetector!=null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

}
