/*
 * Serializable value holder for the city a host app returns through CityProvider: a code, a name,
 * an address and a coordinate pair. Values are set and read only through the accessors, with no
 * validation.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A city: code, name and where in it.
 */
public class CityInfo implements Serializable {

    private String cityCode;
    private String cityName;
    private String address;
    /**
     * Primitive doubles, so a coordinate that was never set reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
