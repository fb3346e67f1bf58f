/*
 * A serializable bag of car fields with only setters and getters. Every field is a String, the
 * brand and serial ids included, and each is null until set.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * One of the user's cars as the car certification shows it: plate number, name, brand, serial and
 * picture.
 */
public class CarModel implements Serializable {
    private String carNo;
    private String carName;
    /**
     * The brand and serial ids are strings here, while CarCertificateSimpleJsonData keeps serialId
     * as a long, so comparing the two needs a conversion.
     */
    private String brandId;
    private String serialsId;
    private String carImageUrl;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSerialsId() {
        return serialsId;
    }

    public void setSerialsId(String serialsId) {
        this.serialsId = serialsId;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }
}
