/*
 * Touch listener that requests focus for the touched view on a press or a release, when the view
 * does not already have focus.
 */
package cn.callalin.android.core.activity;

import android.view.MotionEvent;
import android.view.View;

/** Gives the page the focus when touched, so that its inputs get the keyboard. */
final class BottomTouchListener implements View.OnTouchListener {

    private final HTML5WebView activity;

    BottomTouchListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the web view still scrolls and clicks as
        // usual.
        return false;
    }
}
