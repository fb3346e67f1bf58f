/*
 * Holds per-100-km fuel and electricity figures and a count for one carId as a serializable bean,
 * with one getter and setter per field.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车辆管家：一辆车的油耗详情
 */
public class CarFuelDetailResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int carId;
    /**
     * Primitive float, so a value never set reads as 0, not null, and callers can't tell a missing
     * figure from a real zero.
     */
    private float fuel100km;
    private float electricity100km;
    private int count;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public float getFuel100km() {
        return fuel100km;
    }

    public void setFuel100km(float fuel100km) {
        this.fuel100km = fuel100km;
    }

    public float getElectricity100km() {
        return electricity100km;
    }

    public void setElectricity100km(float electricity100km) {
        this.electricity100km = electricity100km;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
