/*
 * A Serializable picker row used for both brands and cars. It carries ids, names, images and the
 * multi-select status. Equality and hash use only serialId, so the status lists and the chief
 * check find a car whatever its instance or status.
 */
package cn.callalin.android.select.car.model;

import java.io.Serializable;

/**
 * A car chosen in the car picker, handed back to the caller as the "__select_car_brand__" extra.
 * Two models are the same car when their serial ids match.
 */
public class CarModel implements Serializable {

    /**
     * Codes kept in status. The adapter labels HAVE, DRIVED and INTERESTED; any other value shows
     * the generic label.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_HAVE = 1;
    public static final int STATUS_DRIVED = 2;
    public static final int STATUS_INTERESTED = 3;
    public static final int STATUS_CHIEF = 4;

    private int brandId;
    private int serialId;
    private String carName;
    private String carLogo;
    private String imagePath;
    private int status;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // CarRepository never sets serialId on brands, so every brand has 0 and all brands compare
        // equal.
        return o instanceof CarModel && ((CarModel) o).serialId == serialId;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal serial ids give equal hashes.
        return serialId;
    }
}
