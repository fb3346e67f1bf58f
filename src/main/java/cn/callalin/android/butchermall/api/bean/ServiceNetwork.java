/*
 * Serializable pick-up place as MallApi.getServiceNetworks lists them for one city. It holds an
 * id, a name, an address, a phone and the cityCode of that city.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/**
 * A place where a bought car is picked up.
 */
public class ServiceNetwork implements Serializable {
    private long id;
    private String name;
    private String address;
    private String phone;
    private String cityCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
