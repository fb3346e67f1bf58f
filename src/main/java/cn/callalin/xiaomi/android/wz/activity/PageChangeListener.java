/*
 * Keeps the indicator dots of the restriction car pager in step with the page shown: each dot is
 * enabled only when its index equals the selected page.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The dot of the car card shown is the one lit.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final RestrictionNoActivity activity;

    PageChangeListener(RestrictionNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Enables exactly one dot when position is within the list's size. For example, with 3
        // dots and page 1 selected, only the middle dot is enabled.
        for (int i = 0; i < activity.indicatorViews.size(); i++) {
            ((View) activity.indicatorViews.get(i)).setEnabled(i == position);
        }
    }
}
