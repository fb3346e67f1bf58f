/*
 * Serializable bean for one verification, both as the service returns it and as submit sends it.
 * The verified list turns status into a label and passes the whole object on when a row is tapped.
 */
package cn.callalin.xiaomi.android.wz.carverify.model;

import java.io.Serializable;

/**
 * A car sent for owner verification: its plate, the owner's name, the licence photo, and where the
 * check stands (status 0 waiting, 1 verified, 2 refused, with the reason).
 */
public class CarVerifyResponseModel implements Serializable {

    private String id;
    private String carno;
    private String ownerName;
    /**
     * May be null; submit then sends an empty value.
     */
    private String licensePhoto;
    /**
     * Defaults to 0, so a model never given a status shows as under review in the verified list.
     */
    private int status;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLicensePhoto() {
        return licensePhoto;
    }

    public void setLicensePhoto(String licensePhoto) {
        this.licensePhoto = licensePhoto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
