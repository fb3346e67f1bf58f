/*
 * Reports each tab the user lands on in the order list's pager to the tracking events; it changes
 * nothing on the page.
 */
package callback;

import android.support.v4.view.ViewPager;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;

public final class OrderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TicketOrderListActivity activity;

    public OrderPageChangeListener(TicketOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the pager's zero-based page index.
        EventTracker.MyOrdersEvents.clickOrderTab(position);
    }
}
