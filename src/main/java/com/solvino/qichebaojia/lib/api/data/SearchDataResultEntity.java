/*
 * Holds one serial row with id, name, level, min/max price and monthSales as a serializable bean;
 * SearchDataResultEntityListParser builds lists of it.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 条件选车结果的一行：车系及其价格（万元）、级别、销量
 */
public class SearchDataResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int serialId;
    private String serialName;
    private String levelName;
    /**
     * Boxed, so a serial without a price stays null; per the class comment, a value of 12.5 means
     * 125,000 yuan, not 12.5 yuan.
     */
    private Float minPrice;
    private Float maxPrice;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int monthSales;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }
}
