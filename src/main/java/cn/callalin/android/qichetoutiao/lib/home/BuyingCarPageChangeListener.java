/*
 * Keeps the tab strip in step with the pager: every page selection, by swipe or from code, passes
 * its index to the strip's select method.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.support.v4.view.ViewPager;

/**
 * A page swiped to selects its tab.
 */
class BuyingCarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final BuyingCarActivity activity;

    BuyingCarPageChangeListener(BuyingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // This assumes that the strip's tab indices match the pager's page indices.
        activity.scrollView.select(position);
    }
}
