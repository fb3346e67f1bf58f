/*
 * Runs on every edit of the number field and resets the page before deciding whether to query.
 */
package callback;

import app.ticket.input.TicketInputViewHolder;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * The decision number was edited: any earlier result is dropped (step 0), and a number of full
 * length is looked up at once, without a toast for an incomplete one.
 */
public final class TicketLoadingListener implements TicketInputViewHolder.LoadingListener {
    public final TicketInputActivity activity;

    public TicketLoadingListener(TicketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputChanged() {
        // Resets only when a step is in progress, so typing at step 0 does not clear the views on
        // every keystroke.
        if (TicketInputActivity.getQueryStep(activity) != 0) {
            TicketInputActivity.setQueryStep(activity, 0);
            TicketInputActivity.resetViewsFor(activity);
        }
        String number = TicketInputActivity.normalizeNumberFor(activity,
                TicketInputActivity.getNumberInput(activity).getText().toString());
        // Lengths are counted after normalizeNumberFor: 15 or 16 characters start a query, while
        // 14 or 17 do not; false asks handleNextClickFor for its quiet path.
        if (number.length() == 15 || number.length() == 16) {
            TicketInputActivity.handleNextClickFor(activity, false);
        }
    }
}
