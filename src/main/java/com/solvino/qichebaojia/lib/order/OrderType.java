package com.solvino.qichebaojia.lib.order;

/**
 * 线索（询价）的类型
 */
public enum OrderType {
    /**
     * 车系询底价
     */
    GET_SERIAL_PRICE,
    /**
     * 车型询底价
     */
    GET_CAR_PRICE,
    /**
     * 贷款
     */
    LOAN
}
