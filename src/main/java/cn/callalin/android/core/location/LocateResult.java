/*
 * Plain serializable bean that a locator fills and LocationManager hands out; every field has a
 * getter and setter, and none of them checks its value.
 */
package cn.callalin.android.core.location;

import java.io.Serializable;

/**
 * Where the device is: city, address and coordinates, as a locator reports it.
 */
public class LocateResult implements Serializable {

    /**
     * The text fields stay null until a locator sets them.
     */
    private String province;
    private String cityName;
    /**
     * cityCode is separate text from cityName; neither is derived from the other.
     */
    private String cityCode;
    private String district;
    private String address;
    /**
     * The coordinates default to 0.0, so an unset result reads as latitude 0, longitude 0 rather
     * than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Accuracy, like the coordinates, is stored as given, with no unit conversion.
     */
    private float accuracy;
    /**
     * The time is kept as text, in whatever form the locator gives it.
     */
    private String time;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
