/*
 * One used-car listing as plain properties that callers fill and read: names of the car and its
 * city, a picture, a price, mileage and two time values. Serializable lets a listing pass as one
 * object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 二手车
 */
public class ErshouCheEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Listing id; 0 until set, like every numeric field here.
     */
    private long id;
    private String brandName;
    private String seriesName;
    private String modelName;
    private String cityName;
    private String image;
    /**
     * A long with no unit stated in this class; nothing here formats or converts it.
     */
    private long price;
    /**
     * The board time is kept as the string given, while createTime is a long, so the two times
     * need different handling when shown or compared.
     */
    private String boardTime;
    /**
     * A whole number with no fraction; no unit is fixed by this class.
     */
    private long mileage;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getBoardTime() {
        return boardTime;
    }

    public void setBoardTime(String boardTime) {
        this.boardTime = boardTime;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
