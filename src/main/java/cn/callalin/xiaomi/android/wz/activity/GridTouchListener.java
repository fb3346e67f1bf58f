/*
 * Touch listener that keeps the parent from taking over a gesture that began on the grid.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a touch that starts on the hot-city grid with the grid, not the page around it.
 */
final class GridTouchListener implements View.OnTouchListener {

    private final SelectCityActivity activity;

    GridTouchListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True for down and move, false on up or cancel, so the parent can intercept again once
        // the gesture ends.
        v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL);
        // Returning false leaves the event for the grid's own handling.
        return false;
    }
}
