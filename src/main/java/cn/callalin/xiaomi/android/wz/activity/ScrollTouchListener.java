/*
 * Hides the soft keyboard as soon as a touch begins on the view it is set on, and still leaves the
 * touch to that view.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a violation page's scrolling content puts the keyboard away.
 */
final class ScrollTouchListener implements View.OnTouchListener {

    private final BaseActivity activity;

    ScrollTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideSoftKeyboard(v);
        }
        // Returning false leaves the event unconsumed, so the content still scrolls; the keyboard
        // is hidden only on ACTION_DOWN, once per gesture.
        return false;
    }
}
