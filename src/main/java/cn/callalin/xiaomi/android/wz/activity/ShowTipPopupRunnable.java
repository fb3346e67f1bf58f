/*
 * Runs later than it is posted and shows the editor's guide popup centred over the whole window,
 * unless the screen is closing by then.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.Gravity;

/**
 * Shows the editor's first-use guide over the screen.
 */
final class ShowTipPopupRunnable implements Runnable {

    private final EditCarsActivity activity;

    ShowTipPopupRunnable(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen may have begun closing before this runs; in that case no popup is made or
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        activity.createTipPopup().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
