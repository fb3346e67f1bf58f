/*
 * One receiver for the pay page, with two outcomes chosen by the intent's action.
 */
package payinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * Closes the order page when the payment result page closes; reloads the coupons after a login.
 */
public final class CloseReceiver extends BroadcastReceiver {
    public final TicketPayInfoActivity activity;

    public CloseReceiver(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than the close action reloads the coupons, so the filter this
        // receiver is registered with decides which broadcasts count as a login.
        if (TicketPayInfoActivity.ACTION_CLOSE_PAGE_FOR_PAY_INFO.equals(intent.getAction())) {
            activity.finish();
        } else {
            activity.refreshCoupons();
        }
    }
}
