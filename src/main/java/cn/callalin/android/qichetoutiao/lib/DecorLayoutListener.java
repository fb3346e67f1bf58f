/*
 * Global layout listener that shows the keyboard on the search input once the search page's decor
 * view has been laid out.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.ViewTreeObserver;

import cn.callalin.android.qichetoutiao.lib.util.KeyboardUtils;

/**
 * Once the search page is laid out, opens the keyboard on the search input.
 */
class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final NewsSearchActivity activity;

    DecorLayoutListener(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the keyboard is requested only once, not on every later layout pass.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        KeyboardUtils.showKeyboard(activity, activity.searchInput);
    }
}
