/*
 * A plain holder for one office's name, address and phone with no checks, so any of them may be
 * null; PlaceService.getOffices returns a list of these for a city.
 */
package cn.callalin.android.weizhanglib.entity;

/**
 * A traffic police office of a city where violations are dealt with: its name, address and phone.
 */
public class JiaoguanjuInfoEntity {

    private String name;
    private String address;
    private String phone;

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
}
