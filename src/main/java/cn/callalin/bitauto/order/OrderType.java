/*
 * Lists nine lead types with fixed codes 1 to 9; GET_PRICE and GET_PRICE_SERIAL share the title
 * 询底价 but keep codes 1 and 2, and GET_SERIAL_PRICE is the very same constant as GET_PRICE_SERIAL,
 * not a tenth value.
 */
package cn.callalin.bitauto.order;

/**
 * 线索（询价单）的类型：id 是提交给服务器的类型码，title 是页面标题和提交按钮上的文字。
 */
public enum OrderType {
    GET_PRICE(1, "询底价"),
    GET_PRICE_SERIAL(2, "询底价"),
    GET_PRICE_DIAL(3, "电话询价"),
    TEST_DRIVE(4, "预约试驾"),
    SHIJIA(5, "试驾"),
    BARGAIN(6, "砍价"),
    PREFERENTIAL(7, "获取优惠"),
    GROUP_BUY(8, "参加团购"),
    LOAN(9, "贷款");

    /**
     * 车系询底价, as the car prices library names it.
     */
    public static final OrderType GET_SERIAL_PRICE = GET_PRICE_SERIAL;

    private final int id;
    private final String title;

    OrderType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
