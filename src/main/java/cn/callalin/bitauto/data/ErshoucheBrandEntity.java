/*
 * A serializable summary of one brand's used cars: a code, a display name and a lowest price.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 一个品牌的二手车概况
 */
public class ErshoucheBrandEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String brandCode;
    private String brandName;
    /**
     * minPrice is a whole-number long, unlike SerialEntity's float prices, and reads 0 until set.
     */
    private long minPrice;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }
}
