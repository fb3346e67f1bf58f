/*
 * Holds one car's id, name, per-100-km fuel figure and count as a serializable bean;
 * CarSerialFuelResultEntityListParser returns lists of it.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车系下车型的油耗
 */
public class CarSerialFuelResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int carId;
    private String carName;
    /**
     * Primitive float, so a missing value reads as 0.0.
     */
    private float fuel100km;
    /**
     * Plain int with no range check; nothing here ties it to fuel100km.
     */
    private int count;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public float getFuel100km() {
        return fuel100km;
    }

    public void setFuel100km(float fuel100km) {
        this.fuel100km = fuel100km;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
