/*
 * Serializable pair of counts for a condition search, holding how many serials and how many cars
 * match; both start at 0.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 按条件选车的车系数与车型数
 */
public class CarCountByConditionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int serialCount;
    private int carCount;

    public int getSerialCount() {
        return serialCount;
    }

    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
