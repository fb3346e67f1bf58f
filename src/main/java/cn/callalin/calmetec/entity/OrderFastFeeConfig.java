/*
 * Three public text fields with no accessors, each null when not set.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Tip texts for the order page, from the remote config: ticket for fine tickets, ticketFast for
 * fine tickets with fast handling, wz for road-camera orders.
 */
public class OrderFastFeeConfig implements Serializable {
    public String ticket;
    public String ticketFast;
    public String wz;
}
