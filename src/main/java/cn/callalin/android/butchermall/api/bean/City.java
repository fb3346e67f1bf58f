/*
 * Serializable city as listed by MallApi.getCities. Its code is a string, the same type as the
 * cityCode that getServiceNetworks, HomeRecommendApi, OrderInfo and ServiceNetwork use. Its
 * province is a name of the kind getProvinces returns.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/**
 * A city the mall sells in.
 */
public class City implements Serializable {
    private String code;
    private String name;
    private String province;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

}
