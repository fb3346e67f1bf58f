/*
 * Slim record of an inquiry already made: the car, location and dealer taken from an Order, plus
 * the moment the copy was made.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 已询过价的记录：一张询价单的车型、城市和经销商，用来判断同一经销商是否已经询过价。
 */
public class OrderCopy extends IdEntity {
    private int carId;
    private int locationId;
    private int dealerId;
    private long createTime;

    /**
     * Leaves every field at zero; there are no setters.
     */
    public OrderCopy() {
    }

    public OrderCopy(Order order) {
        this.carId = order.getCarId();
        this.locationId = order.getLocationId();
        this.dealerId = order.getDealerId();
        // The time of copying, not the order's own createTime.
        this.createTime = System.currentTimeMillis();
    }

    public int getCarId() {
        return carId;
    }

    public int getLocationId() {
        return locationId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
