/*
 * Pairs a group title with the car entities listed under it as plain properties; Serializable lets
 * a whole group pass as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组车型（如同一年款）
 */
public class CarGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;
    private List<CarEntity> carList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarEntity> getCarList() {
        return carList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }
}
