/*
 * Holds one car serial group together with its list of individual car models, as plain
 * serializable data with no logic beyond getters and setters. Serial-level fields sit on the outer
 * class: name, factory, level, logo, price range and the fuel and electric flags. Each model in
 * carList is a nested CarEntity with its own prices, status and flags. No method checks or derives
 * one field from another, so values like carCount and the price range stay whatever was last set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarGroupBySerialEntity implements Serializable {

    private int carCount;
    /**
     * Nothing here keeps carCount equal to carList.size(). The list is null until setCarList is
     * called, and getCarList hands back the same list object, so edits made through it change this
     * group.
     */
    private List<CarEntity> carList;
    private boolean electricity;
    private String factoryName;
    private boolean fuel;
    /**
     * Separate from the electricity flag above, and the two can hold different values. Through
     * isElectric() and setElectric() this field is the bean property "electric", while the other
     * is "electricity".
     */
    private boolean isElectric;
    private String levelName;
    private String logo;
    /**
     * The min and max prices are not checked against each other, so minPrice can end up larger
     * than maxPrice. Both read 0 when never set.
     */
    private float maxPrice;
    private float minPrice;
    private int serialId;
    private String serialName;
    /**
     * The explicit false matches Java's default; only setRecommend changes it.
     */
    private boolean isRecommend = false;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }

    public boolean isElectricity() {
        return electricity;
    }

    public void setElectricity(boolean electricity) {
        this.electricity = electricity;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public boolean isFuel() {
        return fuel;
    }

    public void setFuel(boolean fuel) {
        this.fuel = fuel;
    }

    public boolean isElectric() {
        return isElectric;
    }

    public void setElectric(boolean electric) {
        isElectric = electric;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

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

    /**
     * Static, so models can be built without an outer instance. Implementing Serializable lets a
     * group be serialized along with its models when carList holds a serializable List
     * implementation.
     */
    public static class CarEntity implements Serializable {

        private int attention;
        private int carId;
        private String carName;
        /**
         * Kept as a raw int; this class gives its values no meaning and does no range check.
         */
        private int displayStatus;
        private float guidePrice;
        private boolean hasElectric;
        private boolean hasNewCar;
        private boolean hasNewEnergy;
        private boolean hasPK;
        private boolean hasTaxCuts;

        /**
         * Independent of guidePrice and of the group's own minPrice; nothing here computes one
         * from another.
         */
        private float minPrice;

        private String shortInfo;
        /**
         * Held as a String, not a number, so any numeric use needs parsing by the caller.
         */
        private String year;

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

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

        public int getDisplayStatus() {
            return displayStatus;
        }

        public void setDisplayStatus(int displayStatus) {
            this.displayStatus = displayStatus;
        }

        public float getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(float guidePrice) {
            this.guidePrice = guidePrice;
        }

        public boolean isHasElectric() {
            return hasElectric;
        }

        public void setHasElectric(boolean hasElectric) {
            this.hasElectric = hasElectric;
        }

        public boolean isHasNewCar() {
            return hasNewCar;
        }

        public void setHasNewCar(boolean hasNewCar) {
            this.hasNewCar = hasNewCar;
        }

        public boolean isHasNewEnergy() {
            return hasNewEnergy;
        }

        public void setHasNewEnergy(boolean hasNewEnergy) {
            this.hasNewEnergy = hasNewEnergy;
        }

        public boolean isHasPK() {
            return hasPK;
        }

        public void setHasPK(boolean hasPK) {
            this.hasPK = hasPK;
        }

        public boolean isHasTaxCuts() {
            return hasTaxCuts;
        }

        public void setHasTaxCuts(boolean hasTaxCuts) {
            this.hasTaxCuts = hasTaxCuts;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(float minPrice) {
            this.minPrice = minPrice;
        }

        public String getShortInfo() {
            return shortInfo;
        }

        public void setShortInfo(String shortInfo) {
            this.shortInfo = shortInfo;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }


}
