/*
 * Holds a car's price series for one cityCode as parallel lists of dates and prices in a
 * serializable bean.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车型在一个城市的价格走势
 */
public class PriceTrendEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int carId;
    private String cityCode;
    /**
     * Nothing here checks that dates and prices have the same length; index i of dates lines up
     * with index i of prices only if the source sends them that way.
     */
    private List<String> dates;
    private List<Float> prices;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public List<Float> getPrices() {
        return prices;
    }

    public void setPrices(List<Float> prices) {
        this.prices = prices;
    }
}
