/*
 * Page listener that records a tab switch event each time the pager selects a page.
 */
package app.gasstation;

import android.support.v4.view.ViewPager;

import app.calmetec.util.EventTracker;

/**
 * Counts the user's switches between the station's oil tabs.
 */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        EventTracker.RefuelPageEvents.clickSwitchTab();
    }
}
