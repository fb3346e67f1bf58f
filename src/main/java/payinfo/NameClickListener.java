/*
 * Tracking only: a tap on the name field records one event and changes nothing on the page.
 */
package payinfo;

import android.view.View;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

public final class NameClickListener implements View.OnClickListener {
    public final TicketPayInfoActivity activity;

    public NameClickListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.OrderConfirmEvents.clickInputName();
    }
}
