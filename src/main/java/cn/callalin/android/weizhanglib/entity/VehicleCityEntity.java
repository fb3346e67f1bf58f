/*
 * Links a car, named by plate and car type, to one city it is queried in; CityInputManager uses
 * carno and carType to find the car's saved record, and cityCode to choose which of its inputs
 * that city needs.
 */
package cn.callalin.android.weizhanglib.entity;

import java.io.Serializable;

/**
 * A city a car's violations are queried in; the main city is the one its violations show first.
 */
public class VehicleCityEntity implements Serializable {

    private String carno;
    private String carType;
    private String cityCode;
    private String cityName;
    /**
     * False unless set, so a new entity is never the main city by default.
     */
    private boolean mainCity;

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isMainCity() {
        return mainCity;
    }

    public void setMainCity(boolean mainCity) {
        this.mainCity = mainCity;
    }
}
