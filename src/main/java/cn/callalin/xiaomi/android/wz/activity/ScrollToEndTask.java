/*
 * Scrolls the chosen-cities strip all the way to its right end, where the newest city sits.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

/**
 * Scrolls the strip of chosen cities to its end, where the newest one is.
 */
final class ScrollToEndTask implements Runnable {

    private final SelectCityActivity activity;

    ScrollToEndTask(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
