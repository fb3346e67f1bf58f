/*
 * Holds one car's guide price and a min/max price range as a serializable bean; all three prices
 * are boxed Floats, so each can be null independently.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 经销商的车型报价
 */
public class CarTypePriceResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so it reads as 0 when the JSON has no id.
     */
    private int carId;
    private String carName;
    /**
     * Separate from the min/max range; nothing here keeps guidePrice, minPrice and maxPrice in any
     * order.
     */
    private Float guidePrice;
    private Float minPrice;
    private Float maxPrice;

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

    public Float getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(Float guidePrice) {
        this.guidePrice = guidePrice;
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
}
