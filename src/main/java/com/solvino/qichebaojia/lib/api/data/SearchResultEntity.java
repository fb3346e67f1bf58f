/*
 * Holds a serial's id, name, brand name, logoUrl and price range as a serializable bean with plain
 * accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车系搜索结果
 */
public class SearchResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, 0 when unset.
     */
    private int serialId;
    private String serialName;
    private String brandName;
    /**
     * Stored as a String; nothing here checks that it is a URL.
     */
    private String logoUrl;
    /**
     * Boxed Floats: either can be null, so format or compare them only after a null check.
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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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
