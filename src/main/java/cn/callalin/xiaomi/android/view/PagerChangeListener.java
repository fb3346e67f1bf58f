/*
 * Forwards a pager's page-selected events to the handler kept in the pager's pageListener field.
 */
package cn.callalin.xiaomi.android.view;

import android.support.v4.view.ViewPager;

/**
 * The MViewPager's own page listener: passes the page shown on to the pager's handler, if any.
 */
final class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MViewPager pager;

    PagerChangeListener(MViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // The field is read on every selection, so a handler set or cleared after this listener
        // was attached takes effect at once; with none, the event is dropped.
        if (pager.pageListener != null) {
            pager.pageListener.onPageChanged(position);
        }
    }
}
