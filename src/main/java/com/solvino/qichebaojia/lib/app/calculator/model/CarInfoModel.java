/*
 * Serializable description of the car the calculator works on. It can only be filled through its
 * Builder and has getters for each value.
 */
package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;

/**
 * 计算器要算的车型：车型、车系、年款和总价（元）。
 */
public class CarInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Type and serial ids are written into the calculator page address as decimal numbers.
     */
    private long carTypeId;
    private String carTypeName;
    private long serialId;
    private String serialName;
    /**
     * Kept as text; it is placed before 款 in the car name the calculator shows.
     */
    private String year;
    /**
     * Whole yuan, sent to the calculator unchanged as the price.
     */
    private long totalPrice;

    public long getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public long getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getYear() {
        return year;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    /**
     * Every setter writes into one model created with the builder, so unset fields stay at 0 or
     * null.
     */
    public static class Builder {
        private final CarInfoModel model = new CarInfoModel();

        public Builder carTypeId(long carTypeId) {
            model.carTypeId = carTypeId;
            return this;
        }

        public Builder carTypeName(String carTypeName) {
            model.carTypeName = carTypeName;
            return this;
        }

        public Builder serialId(long serialId) {
            model.serialId = serialId;
            return this;
        }

        public Builder serialName(String serialName) {
            model.serialName = serialName;
            return this;
        }

        public Builder year(String year) {
            model.year = year;
            return this;
        }

        public Builder totalPrice(long totalPrice) {
            model.totalPrice = totalPrice;
            return this;
        }

        public CarInfoModel build() {
            // Returns that same model, not a copy, so builder calls made after build still change
            // it.
            return model;
        }
    }
}
