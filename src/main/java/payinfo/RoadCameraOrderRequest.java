/*
 * Sends a road-camera order form to the ticket service and returns the pay info it answers with.
 * Building the request already puts the activity's submit button into its loading, disabled state,
 * which TicketOrderFinishCallback later undoes.
 */
package payinfo;

import app.calmetec.util.RequestTask;
import app.ticket.input.TicketService;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;

/**
 * Creates the order on the server; the answer carries the pay URL.
 */
public final class RoadCameraOrderRequest implements RequestTask.Request<OrderForm, RoadCameraTicketPayInfo> {
    public final TicketPayInfoActivity activity;

    /**
     * Locking here rather than in request() disables the button as soon as the task is built. Only
     * a call such as TicketOrderFinishCallback.onComplete turns it back on.
     */
    public RoadCameraOrderRequest(TicketPayInfoActivity activity) {
        this.activity = activity;
        activity.submitButton.startLoading();
        activity.submitButton.setEnabled(false);
    }

    @Override
    public RoadCameraTicketPayInfo request(OrderForm orderForm) throws Exception {
        return TicketService.getInstance().submitRoadCameraOrder(orderForm);
    }
}
