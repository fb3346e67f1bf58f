/*
 * Listens to changes of the plate number in the info fields; only step 3 is rolled back, so edits
 * at other steps change neither the step nor the button's label.
 */
package callback;

import app.ticket.input.TicketInfoViewHolder;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * The plate prefix changed. A ticket already confirmed from manual input (step 3) no longer
 * matches what is shown, so the page goes back to step 1 and asks again on the next tap.
 */
public final class TicketInfoListener implements TicketInfoViewHolder.OnCarNoChangeListener {
    public final TicketInputActivity activity;

    public TicketInfoListener(TicketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (TicketInputActivity.getQueryStep(activity) == 3) {
            TicketInputActivity.setQueryStep(activity, 1);
            // Relabels the query button for the query at step 1.
            TicketInputActivity.getQueryButton(activity).setText("罚单查询");
        }
    }
}
