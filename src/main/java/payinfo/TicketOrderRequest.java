/*
 * Sends a ticket order form to the ticket service's submitTicketOrder and returns the pay info it
 * answers with. Like RoadCameraOrderRequest, it puts the submit button into loading and disables
 * it as soon as it is built.
 */
package payinfo;

import app.calmetec.util.RequestTask;
import app.ticket.input.TicketService;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;

/**
 * Creates the order on the server; the answer carries the pay URL.
 */
public final class TicketOrderRequest implements RequestTask.Request<OrderForm, TicketPayInfo> {
    public final TicketPayInfoActivity activity;

    /**
     * Nothing in this class re-enables the button; TicketOrderFinishCallback.onComplete does, so
     * both belong on the same task.
     */
    public TicketOrderRequest(TicketPayInfoActivity activity) {
        this.activity = activity;
        activity.submitButton.startLoading();
        activity.submitButton.setEnabled(false);
    }

    @Override
    public TicketPayInfo request(OrderForm orderForm) throws Exception {
        return TicketService.getInstance().submitTicketOrder(orderForm);
    }
}
