/*
 * A serializable car summary that can be filled field by field or copied from a verify-list entry.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A certified car of a user, shown beside the name.
 */
public class CarCertificateSimpleJsonData implements Serializable {

    private long serialId;
    private String serialName;
    private String brandLogo;

    /**
     * Leaves every field empty: serialId 0, name and logo null.
     */
    public CarCertificateSimpleJsonData() {
    }

    /** The car of a certificate in the user's verify list. */
    public CarCertificateSimpleJsonData(CarVerifyListJsonData carVerify) {
        // Copies the three values once, so later changes to carVerify are not reflected; a null
        // carVerify throws a NullPointerException.
        this.serialId = carVerify.getSerialId();
        this.serialName = carVerify.getSerialName();
        this.brandLogo = carVerify.getBrandLogo();
    }

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
