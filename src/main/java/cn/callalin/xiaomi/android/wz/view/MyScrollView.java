/*
 * A ScrollView that passes every size change to its listener, asks it to scroll to the comments
 * when the view gets shorter while an EditText inside has focus, and reports a stop once 100 ms
 * pass with no scroll event. The stop check is a single runnable that each scroll removes and
 * posts again, so only the delay from the last scroll fires.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener when it shrinks (when the keyboard comes up over a text
 * input, the page goes to the comments) and when scrolling comes to rest.
 */
public class MyScrollView extends ScrollView {

    private static final long STOP_DELAY = 100;

    private OnSizeChangedListener listener;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // The listener is read when the runnable fires, so whichever listener is set at that
            // moment is the one told.
            if (listener != null) {
                listener.onScrollStop();
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(this, w, h, oldw, oldh);
            View focused = findFocus();
            // oldh > 0 skips the first layout, where the old height is 0; going from 1800 to 1100
            // with an input focused asks for the comments, while growing back does not.
            if (oldh > 0 && h < oldh && focused instanceof EditText) {
                listener.scrollToComment();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll events arriving every 16 ms keep pushing the check back, so onScrollStop comes
        // 100 ms after the last of them.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }
}
