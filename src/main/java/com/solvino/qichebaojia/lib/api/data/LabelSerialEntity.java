/*
 * Holds one serial's id, name, logo and price range as a serializable bean;
 * LabelSerialEntityParser builds lists of it.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 标签下的车系
 */
public class LabelSerialEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, which defaults to 0 when the JSON has no id.
     */
    private int serialId;
    private String serialName;
    private String serialLogo;
    /**
     * Boxed Floats, so minPrice and maxPrice can each be null on their own; unboxing a null one
     * throws NullPointerException.
     */
    private Float minPrice;
    private Float maxPrice;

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

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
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
