/*
 * Holds a cartypeId, name and year as a serializable bean with plain accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车型（图片页用）
 */
public class CarSimpleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Named cartypeId, unlike the carId used by the other car beans; JSON mapping goes by this
     * property name.
     */
    private int cartypeId;
    private String name;
    private String year;

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
