/*
 * Describes one dealer shown to the user as plain properties for identity, contact details and
 * distance; Serializable so it passes as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 经销商：名称、地址、电话和离用户的距离（米）
 */
public class DealerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String address;
    private String phone;
    /**
     * Whole metres as an int; it is 0 until set, which cannot be told apart from a dealer at the
     * user's own spot.
     */
    private int distance;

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
