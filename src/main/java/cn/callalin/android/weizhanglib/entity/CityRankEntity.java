/*
 * Plain bean for one ranked violation spot, filled by setters; it has the same fields as WeiZhang
 * except distance, and nothing here converts between the two. It is Serializable with the default
 * serial id, which is derived from the class shape, so adding, removing or renaming a field makes
 * earlier serialized copies unreadable.
 */
package cn.callalin.android.weizhanglib.entity;

import java.io.Serializable;

/**
 * A place on a city's board of violation spots: where, its place on the board, how dangerous and
 * how frequent, and how many violations of how many cars happened there.
 */
public class CityRankEntity implements Serializable {

    private String token;
    private String cityCode;
    private String address;
    private int rank;
    private int fine;
    private int score;
    private int danger;
    /**
     * frequency is text while danger is an int; both are kept as given.
     */
    private String frequency;
    /**
     * weizhangCount counts violations and vehicleCount the cars involved; they are separate
     * figures, not a ratio.
     */
    private int weizhangCount;
    private int vehicleCount;
    /**
     * Unset coordinates stay 0.0, which reads as a real position rather than as none.
     */
    private double latitude;
    private double longitude;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public int getWeizhangCount() {
        return weizhangCount;
    }

    public void setWeizhangCount(int weizhangCount) {
        this.weizhangCount = weizhangCount;
    }

    public int getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(int vehicleCount) {
        this.vehicleCount = vehicleCount;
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
     * Declared after the accessors, but field order matters neither to the bean nor to
     * serialization.
     */
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
