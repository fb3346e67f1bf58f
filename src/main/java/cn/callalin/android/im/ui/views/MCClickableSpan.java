/*
 * A ClickableSpan that forwards taps to its own listener interface, given once at construction.
 */
package cn.callalin.android.im.ui.views;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a message's text that tells its listener when it is tapped.
 */
public class MCClickableSpan extends ClickableSpan {
    private final OnClickListener listener;

    public MCClickableSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, the span is tappable but does nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
