/*
 * Registered as the request task's completion hook; it only stops the query button's loading
 * animation and leaves the query step as it is.
 */
package callback;

import app.calmetec.util.RequestTask;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * Ends the button's loading state after the detail query, whatever its outcome.
 */
public final class TicketInfoQueryCompleteCallback implements RequestTask.CompleteCallback {
    public final TicketInputActivity activity;

    public TicketInfoQueryCompleteCallback(TicketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        TicketInputActivity.getQueryButton(activity).stopLoading();
    }
}
