/*
 * Immutable, serializable pair of the ticket number a query asked for and the TicketInfo returned,
 * so both can be passed on as one value.
 */
package query;

import java.io.Serializable;

import cn.callalin.calmetec.ticket.model.TicketInfo;

/**
 * What the number query found: the number that was asked for and the ticket the server returned.
 */
public class QueryData implements Serializable {
    public final String ticketNo;
    /**
     * Serializing a QueryData also serializes this field, so TicketInfo must be Serializable or
     * null at that time.
     */
    public final TicketInfo ticketInfo;

    public QueryData(String ticketNo, TicketInfo ticketInfo) {
        this.ticketNo = ticketNo;
        this.ticketInfo = ticketInfo;
    }
}
