/*
 * A WzBroadcastReceiver bound to the order list activity; onBroadcastReceived shows the intent's
 * note in the tips bar, whatever the action.
 */
package callback;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.utils.WzBroadcastReceiver;

/**
 * The order list's note (sent with the loaded orders) goes into the tips bar.
 */
public final class OrderListReceiver extends WzBroadcastReceiver<TicketOrderListActivity> {

    /**
     * The extra key under which the sender puts the note.
     */
    public static final String EXTRA_NOTE = "key_extra_note";

    public OrderListReceiver(TicketOrderListActivity owner, TicketOrderListActivity activity) {
        super(activity);
    }

    @Override
    public void onBroadcastReceived(TicketOrderListActivity activity, @NonNull String action, @Nullable Intent intent) {
        // A missing intent or extra passes null to showTips.
        activity.showTips(intent != null ? intent.getStringExtra(EXTRA_NOTE) : null);
    }
}
