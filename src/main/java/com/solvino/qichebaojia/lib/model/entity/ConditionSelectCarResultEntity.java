/*
 * One result of a condition search: a serial with the ids of those of its car models that met the
 * conditions.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按条件选车结果：车系及其符合条件的车型
 */
public class ConditionSelectCarResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private SerialEntity serial;
    /**
     * Ids as Long only, not car entities; the list is held as given, not copied.
     */
    private List<Long> carIdList;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public List<Long> getCarIdList() {
        return carIdList;
    }

    public void setCarIdList(List<Long> carIdList) {
        this.carIdList = carIdList;
    }
}
