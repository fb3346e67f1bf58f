/*
 * Layout size listener that hides the tool bar while the layout is much shorter than before, and
 * acts only on screens with showToolBar set.
 */
package cn.callalin.android.core.activity;

import android.view.View;

import cn.callalin.android.core.ui.SizeChangeLayout;

/** Hides the tool bar while the soft keyboard takes the lower part of the screen. */
final class SizeChangeListener implements SizeChangeLayout.OnSizeChangeListener {

    private final HTML5WebView activity;

    SizeChangeListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // An oldHeight of 0 is the first layout, so there is nothing to compare against.
        if (oldHeight == 0 || activity.toolBar == null || !activity.showToolBar) {
            return;
        }
        // Shrinking below three quarters counts as the keyboard: from 1600 the cut-off is 1200, so
        // 1100 hides the bar and 1300 shows it.
        boolean keyboardShown = height < oldHeight * 3 / 4;
        activity.toolBar.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
    }
}
