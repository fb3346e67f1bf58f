/*
 * Carries one violation as plain fields with no checks or conversions: time and cityCode stay
 * strings as given, fine and score are whole numbers, and the place is also given as latitude and
 * longitude.
 */
package cn.callalin.android.weizhanglib.entity;

import java.io.Serializable;

/**
 * One violation of a car: when and where, why, what it costs (fine, points) and whether it is
 * dealt with (status 0: not yet, 1: done). Frequency ("High", "Low") says how often violations
 * happen at that place; danger rates the place 0 to 5.
 */
public class WeizhangRecordEntity implements Serializable {

    private String token;
    private String carno;
    private String cityCode;
    private String time;
    private String address;
    private String reason;
    private String result;
    /**
     * Fine and score default to 0 when unset, so a record whose values never arrived reads as
     * costing nothing.
     */
    private int fine;
    private int score;
    /**
     * An unset status reads 0, the same as not yet dealt with, so a record missing it never shows
     * as done.
     */
    private int status;
    /**
     * An unset danger reads 0, the lowest rating, rather than marking the rating as unknown.
     */
    private int danger;
    /**
     * Null when unset; only the two words above are described, and nothing here checks the value.
     */
    private String frequency;
    /**
     * Latitude and longitude default to 0.0 when unset, which is a real point on the map rather
     * than a marker of absence.
     */
    private double latitude;
    private double longitude;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** How the violation was dealt with, once it is. */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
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

    /**
     * An ordinary field like the rest, only declared after the others; Java serialization matches
     * fields by name, so its place in the class does not matter.
     */
    private String carType;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
