/*
 * Describes a related car series: its id, names, logo and image, an integer price range, level,
 * factory and brand. All methods are plain setters and getters that assign or return fields
 * without checks. Unlike the car entities, prices here are primitive ints, so an unset price reads
 * 0 rather than null.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class RelateSerialsEntity implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * A primitive int, so a series that was never given an id reports 0.
     */
    private int serialId;
    private String serialName;
    private String serialLogo;
    private String serialImage;
    /**
     * No check keeps minPrice at or below maxPrice; both are set independently.
     */
    private int minPrice;
    private int maxPrice;
    private String serialLevel;
    private String factoryName;
    /**
     * Primitive int that reads 0 when never set, so 0 cannot be told apart from a missing brand.
     */
    private int brandId;
    private String brandName;


    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public void setSerialImage(String serialImage) {
        this.serialImage = serialImage;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setSerialLevel(String serialLevel) {
        this.serialLevel = serialLevel;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public String getSerialImage() {
        return serialImage;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getSerialLevel() {
        return serialLevel;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
