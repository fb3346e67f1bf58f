/*
 * Global-layout callback on the activity's decor view that scrolls the tab strip to the selected
 * tab once the strip has a real width.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.view.ViewTreeObserver;

/**
 * Once the tab row is laid out, centres the selected tab (it has no width before).
 */
class BuyingCarGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BuyingCarActivity activity;

    BuyingCarGlobalLayoutListener(BuyingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that run before the strip is measured report a width of 0, so the listener
        // stays attached until a pass with a positive width.
        if (activity.scrollView != null && activity.scrollView.getWidth() > 0) {
            // The listener is removed before scrolling, so the centring happens once and later
            // layouts do not pull the strip back.
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.scrollView.scrollToSelected();
        }
    }
}
