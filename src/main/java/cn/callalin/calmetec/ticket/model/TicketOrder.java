/*
 * Serializable plain record with public fields only; amount and status are display strings,
 * createTime a raw long.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

/**
 * One order in the order list.
 */
public class TicketOrder implements Serializable {
    public String orderId;
    public String title;
    public String carNo;
    public String amount;
    public String statusText;
    public long createTime;
}
