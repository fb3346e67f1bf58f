/*
 * Runs the ticket lookup for one decision number through the ticket service. The activity is kept
 * alongside the number so that this request pairs with the callbacks built for the same screen.
 */
package callback;

import app.calmetec.util.RequestTask;
import app.ticket.input.TicketService;

import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;

/**
 * Looks a ticket up by its decision number alone.
 */
public final class TicketNumberQueryRequest implements RequestTask.Request<String, TicketInfo> {
    public final TicketInputActivity activity;
    public final String ticketNo;

    public TicketNumberQueryRequest(TicketInputActivity activity, String ticketNo) {
        this.activity = activity;
        this.ticketNo = ticketNo;
    }

    @Override
    public TicketInfo request(String param) throws Exception {
        // The query always uses the number fixed at construction, not the task's parameter.
        return TicketService.getInstance().queryTicket(ticketNo);
    }
}
