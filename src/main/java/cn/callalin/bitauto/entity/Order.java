/*
 * Bean for one price inquiry: who asks (userName, mobile), for which car or serial, in which
 * location, to which dealer, and which entrance started it. OrderSubmitManager reads orders whose
 * sendStatus is the NEED_SEND ordinal from BitAutoDB, serializes each one with fastjson and
 * deletes it once the server answers. Because fastjson serializes through the getters, the getter
 * names here decide the JSON field names sent. OrderCopy takes carId, locationId and dealerId from
 * an order to remember that a dealer has already been asked.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 询价单：用户、车型/车系、城市、经销商与提交状态；先存在本地，再提交给服务器
 */
public class Order extends IdEntity {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private int carId;
    private int serialId;
    /**
     * dealerId is an int here, while Dealer keeps its dealerId as a String; OrderCopy copies this
     * int.
     */
    private int dealerId;
    /**
     * The numeric locationId is kept apart from the selected location, which has its own id string
     * and display name.
     */
    private int locationId;
    private String selectedLocationId;
    private String selectedLocationName;
    private String userName;
    private String mobile;
    private int submitPoint;
    private String pageUrl;
    /**
     * A float with no range or unit enforced here; whatever the caller sets is sent.
     */
    private float expectedPrice;
    private boolean nearbyCity;
    private boolean recommend;
    private boolean defaultChecked;
    /**
     * Matched against OrderSendStatus ordinals by listOrders, so reordering that enum changes what
     * stored values mean.
     */
    private int sendStatus;
    /**
     * Set by the caller; OrderCopy does not reuse it and takes its own time when it is built.
     */
    private long createTime;
    /**
     * Holds the OrderEntrance constant's name() string, not its eventName, so renaming a constant
     * changes the value saved for new orders while older orders keep the old name.
     */
    private String entrance;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getSelectedLocationId() {
        return selectedLocationId;
    }

    public void setSelectedLocationId(String selectedLocationId) {
        this.selectedLocationId = selectedLocationId;
    }

    public String getSelectedLocationName() {
        return selectedLocationName;
    }

    public void setSelectedLocationName(String selectedLocationName) {
        this.selectedLocationName = selectedLocationName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSubmitPoint() {
        return submitPoint;
    }

    public void setSubmitPoint(int submitPoint) {
        this.submitPoint = submitPoint;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public float getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(float expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public boolean isNearbyCity() {
        return nearbyCity;
    }

    public void setNearbyCity(boolean nearbyCity) {
        this.nearbyCity = nearbyCity;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 发起询价的入口（OrderEntrance 的名字）
     */
    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }
}
