/*
 * Serializable car record with an id, name, year text, whole-number price and serial name; McbdDB
 * fills it from history rows with the price in yuan.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车型
 */
public class CarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 全部车型：the "all cars" choice, with no id.
     */
    public static final CarEntity ALL = new CarEntity(-1, "全部车型");

    private long id;
    private String name;
    private String year;
    /**
     * McbdDB stores yuan here, for example 159900 for 15.99万.
     */
    private long price;
    private String serialName;

    /**
     * Leaves id and price at 0 and the strings null.
     */
    public CarEntity() {
    }

    public CarEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
