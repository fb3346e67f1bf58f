/*
 * Serializable holder for a certified car: a numeric serial id, the serial's name and a brand logo
 * string, with plain getters and setters and no checks. UserSimpleJsonData wraps each one in a
 * CarCertificateSimpleJsonData when it builds a user.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * One car certificate of a user: the certified car's serial and brand logo.
 */
public class CarVerifyListJsonData implements Serializable {
    private long serialId;
    private String serialName;
    private String brandLogo;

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
