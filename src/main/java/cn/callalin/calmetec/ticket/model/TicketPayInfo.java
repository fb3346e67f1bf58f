/*
 * Serializable holder of an order id, a payment URL and a pay type, the same shape as
 * RoadCameraTicketPayInfo; each string is a public field with plain bean accessors that only
 * assign.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class TicketPayInfo implements Serializable {
    public String orderId;
    public String payUrl;
    public String payType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

}
