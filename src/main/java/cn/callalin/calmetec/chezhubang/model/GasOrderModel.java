/*
 * Plain serializable fields holding one order as received; the amount and the time stay as the
 * server's text, not numbers or dates.
 */
package cn.callalin.calmetec.chezhubang.model;

import java.io.Serializable;

/**
 * One refuelling order of the user.
 */
public class GasOrderModel implements Serializable {
    public String orderId;
    public String gasName;
    public String logo;
    public String amountPay;
    public String orderStatusName;
    public String orderTime;
    public String detailUrl;
}
