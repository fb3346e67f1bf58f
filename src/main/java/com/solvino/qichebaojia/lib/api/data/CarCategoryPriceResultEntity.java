/*
 * Carries a price range and a dealer count as a serializable bean, with one plain getter and
 * setter per field; nothing checks that minPrice is at most maxPrice.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车系综合报价
 */
public class CarCategoryPriceResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Float, so an unset price stays null rather than 0.
     */
    private Float minPrice;
    private Float maxPrice;
    private int dealerCount;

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

    public int getDealerCount() {
        return dealerCount;
    }

    public void setDealerCount(int dealerCount) {
        this.dealerCount = dealerCount;
    }
}
