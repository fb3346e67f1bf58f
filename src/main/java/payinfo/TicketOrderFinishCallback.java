/*
 * Ends an order request on the UI side: it stops the submit button's loading state and enables the
 * button again. This undoes what TicketOrderRequest and RoadCameraOrderRequest do in their
 * constructors.
 */
package payinfo;

import app.calmetec.util.RequestTask;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;

/**
 * The submit button is usable again once the order request is over.
 */
public final class TicketOrderFinishCallback implements RequestTask.CompleteCallback {
    public final TicketPayInfoActivity activity;

    public TicketOrderFinishCallback(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.submitButton.stopLoading();
        activity.submitButton.setEnabled(true);
    }
}
