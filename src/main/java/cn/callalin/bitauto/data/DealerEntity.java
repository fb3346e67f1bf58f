/*
 * A serializable dealer record with its quote for one car model. It adds three selection flags
 * (checked, defaultChecked, enabled) and a layout flag. All are plain fields with no logic between
 * them.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 经销商及其对一个车型的报价（元，文本）；checked/defaultChecked 是询价时的勾选状态
 */
public class DealerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * dealerId is text. BitAutoDB.hasGotPrice parses it to an int and answers false when the text
     * is not numeric.
     */
    private String dealerId;
    private String dealerShortName;
    private String shopName;
    private String address;
    private String bizMode;
    private String tel400;
    private String saleRange;
    /**
     * Both prices are strings, so formatting or comparing them needs parsing first, and text that
     * is not a number will not parse.
     */
    private String vendorPrice;
    private String promotePrice;
    private String bitAutoUrl;
    /**
     * carId, serialId and cityId are primitives, so each reads 0 until set.
     */
    private int carId;
    private int serialId;
    private int cityId;
    /**
     * checked and defaultChecked are independent fields; setting one never changes the other.
     */
    private boolean checked;
    private boolean defaultChecked;
    /**
     * enabled starts false, so isEnabled returns false for a dealer that never had it set.
     */
    private boolean enabled;
    /**
     * Read through isHideBlankView and written through setIsHideBlankView. It starts false.
     */
    private boolean isHideBlankView;

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerShortName() {
        return dealerShortName;
    }

    public void setDealerShortName(String dealerShortName) {
        this.dealerShortName = dealerShortName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBizMode() {
        return bizMode;
    }

    public void setBizMode(String bizMode) {
        this.bizMode = bizMode;
    }

    public String getTel400() {
        return tel400;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public String getSaleRange() {
        return saleRange;
    }

    public void setSaleRange(String saleRange) {
        this.saleRange = saleRange;
    }

    public String getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(String vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }

    public String getBitAutoUrl() {
        return bitAutoUrl;
    }

    public void setBitAutoUrl(String bitAutoUrl) {
        this.bitAutoUrl = bitAutoUrl;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isHideBlankView() {
        return isHideBlankView;
    }

    public void setIsHideBlankView(boolean isHideBlankView) {
        this.isHideBlankView = isHideBlankView;
    }
}
