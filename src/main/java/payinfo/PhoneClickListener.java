/*
 * Tracking only: a tap on the phone field records the modify-phone event and leaves the field's
 * text alone.
 */
package payinfo;

import android.view.View;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

public final class PhoneClickListener implements View.OnClickListener {
    public final TicketPayInfoActivity activity;

    public PhoneClickListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.OrderConfirmEvents.clickModifyPhone();
    }
}
