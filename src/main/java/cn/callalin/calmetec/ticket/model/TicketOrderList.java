/*
 * Serializable pair of a TicketOrder list and a note string; both stay null unless set.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the order list, with the note shown above it.
 */
public class TicketOrderList implements Serializable {
    public List<TicketOrder> itemList;
    public String note;
}
