/*
 * On a created ticket order, records the paper-order success event and passes the pay info to the
 * activity's handleTicketPayInfo.
 */
package payinfo;

import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;

import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;

public final class TicketOrderSuccessCallback implements RequestTask.SuccessCallback<TicketPayInfo> {
    public final TicketPayInfoActivity activity;

    public TicketOrderSuccessCallback(TicketPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TicketPayInfo payInfo) {
        EventTracker.OrderConfirmEvents.paperOrderSuccess();
        activity.handleTicketPayInfo(payInfo);
    }
}
