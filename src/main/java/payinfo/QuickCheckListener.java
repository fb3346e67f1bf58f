/*
 * Reacts to both checking and unchecking, unlike the Alipay listener. Each toggle records the
 * urgent-order click, then refreshes the tip before the total.
 */
package payinfo;

import android.widget.CompoundButton;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * Fast handling on or off: the tip and the total follow.
 */
public final class QuickCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TicketPayInfoActivity activity;

    public QuickCheckListener(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.OrderConfirmEvents.clickUrgentOrder();
        activity.updateTicketTip();
        activity.updateTotalCost();
    }
}
