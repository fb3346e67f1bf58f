/*
 * Holds serialCount, carCount and a list of SerialSimpleEntity as a serializable bean;
 * XuanCheSearchResultEntityParser fills it from a JSON object.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 选车搜索结果：数量与车系
 */
public class XuanCheSearchResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored separately from serialList; nothing here makes it equal to serialList.size().
     */
    private int serialCount;
    private int carCount;
    private List<SerialSimpleEntity> serialList;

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

    public List<SerialSimpleEntity> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<SerialSimpleEntity> serialList) {
        this.serialList = serialList;
    }
}
