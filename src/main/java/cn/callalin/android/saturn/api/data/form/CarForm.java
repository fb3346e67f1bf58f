/*
 * Form bean for one picked car, built either empty and filled through setters, or directly from
 * the car picker's returned item.
 */
package cn.callalin.android.saturn.api.data.form;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import java.io.Serializable;

/**
 * A car a user picked for a help-me-choose reply: id, name and picture.
 */
public class CarForm implements Serializable {

    private long carId;
    private String carName;
    private String url;

    /**
     * Leaves every field at its default so it can be filled through setters.
     */
    public CarForm() {
    }

    /** The serial the car picker handed back. */
    public CarForm(ApReturnedResultItem item) {
        // Copies the serial's id, name and image url; a null item throws NullPointerException on
        // this first read.
        this.carId = item.getSerialId();
        this.carName = item.getSerialName();
        this.url = item.getSerialImageUrl();
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
