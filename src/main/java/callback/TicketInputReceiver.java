/*
 * Receives two broadcasts for the ticket input page by comparing the action with fixed values, so
 * any other action is ignored.
 */
package callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.constant.CalmetecActions;

import cn.callalin.calmetec.activities.SelectCityPrefixActivity;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * A picked plate prefix goes into the info fields; the close broadcast from the payment result
 * closes the input page.
 */
public final class TicketInputReceiver extends BroadcastReceiver {
    public final TicketInputActivity activity;

    public TicketInputReceiver(TicketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction may return null; calling equals on the constants handles that without
        // throwing.
        String action = intent.getAction();
        if (CalmetecActions.ACTION_CITY_PREFIX.equals(action)) {
            // A missing prefix extra leaves the fields unchanged.
            String prefix = intent.getStringExtra(SelectCityPrefixActivity.EXTRA_PREFIX);
            if (prefix != null) {
                TicketInputActivity.getInfoView(activity).onCarNoPrefixSelected(prefix);
            }
        } else if ("action_close_page_for_pay_info".equals(action)) {
            activity.finish();
        }
    }
}
