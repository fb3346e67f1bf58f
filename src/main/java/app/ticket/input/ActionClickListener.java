/*
 * Click handler whose only action is to record the EventTracker.OverdueFeeEvents input event; the
 * clicked view is not examined.
 */
package app.ticket.input;

import app.calmetec.util.EventTracker;

import android.view.View;

public class ActionClickListener implements View.OnClickListener{

    private final TicketInputViewHolder viewHolder;

    public ActionClickListener(TicketInputViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        EventTracker.OverdueFeeEvents.clickInputOrderNo();
    }
}
