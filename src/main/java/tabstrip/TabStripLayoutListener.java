/*
 * A one-shot global layout listener that lines up the strip's current tab with its pager once
 * views are measured.
 */
package tabstrip;

import android.view.ViewTreeObserver;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

/**
 * After the strip's first layout with a pager: takes the pager's page as the current tab and
 * scrolls the strip to it, once.
 */
public class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PagerSlidingTabStrip strip;

    public TabStripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts don't reset the strip's position again.
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Needs strip.pager to be set before the first layout.
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToSelectedDelayed();
    }
}
