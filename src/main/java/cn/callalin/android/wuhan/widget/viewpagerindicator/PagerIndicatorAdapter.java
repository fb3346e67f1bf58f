/*
 * Serves a fixed list of indicator pages to a ViewPager: the pager gets the list's own fragment
 * instance for a position, and the count is the list's size at each call.
 */
package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the pages of an indicator.
 */
public class PagerIndicatorAdapter extends FragmentPagerAdapter {
    private final List<? extends IndicatorFragment> pages;

    public PagerIndicatorAdapter(FragmentManager fm, List<? extends IndicatorFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
