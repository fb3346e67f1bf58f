/*
 * A LinearLayout that passes each size change Android reports after layout to one optional
 * listener, with the arguments in the same order. The listener is held in a single field, so
 * setting a new one replaces the old one and null stops the calls.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that tells a listener when its size changes (e.g. when the soft keyboard opens).
 */
public class SizeChangeLayout extends LinearLayout {

    public interface OnSizeChangeListener {
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    private OnSizeChangeListener onSizeChangeListener;

    public SizeChangeLayout(Context context) {
        super(context);
    }

    public SizeChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.onSizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super runs first so the layout finishes its own handling before the listener sees the
        // sizes; on the first layout oldw and oldh are 0.
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
