/*
 * Holds a brand's id, name and logo as a serializable bean, with one plain getter and setter per
 * field.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 厂商的关联品牌
 */
public class RelateBrandsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int brandId;
    private String brandName;
    /**
     * A String kept as given; no check or loading happens here.
     */
    private String brandLogo;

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

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
