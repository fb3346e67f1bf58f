/*
 * One owner's reported purchase as plain properties: who reported it, which car, what was paid
 * bare and in full, whether an invoice is held, and where and when the car was bought.
 * Serializable lets a report pass as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车主价格
 */
public class OwnerPriceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String avatar;
    /**
     * The whole car entity, not an id, so the report carries its own model details.
     */
    private CarEntity car;
    /**
     * Bare and full prices are separate longs; nothing here checks that full is at least bare.
     */
    private long bareCarPrice;
    private long fullPrice;
    private boolean hasInvoice;
    private String buyProvince;
    private String buyCity;
    /**
     * A long rather than a date object; its unit is not fixed by this class.
     */
    private long buyDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public long getBareCarPrice() {
        return bareCarPrice;
    }

    public void setBareCarPrice(long bareCarPrice) {
        this.bareCarPrice = bareCarPrice;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(long fullPrice) {
        this.fullPrice = fullPrice;
    }

    public boolean isHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public String getBuyProvince() {
        return buyProvince;
    }

    public void setBuyProvince(String buyProvince) {
        this.buyProvince = buyProvince;
    }

    public String getBuyCity() {
        return buyCity;
    }

    public void setBuyCity(String buyCity) {
        this.buyCity = buyCity;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }
}
