/*
 * Serializable column of a car comparison, holding one car's price, inquiry and dealer figures
 * together with its performance, fuel and size numbers. Each is a plain field with a getter and
 * setter and no validation.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车型综合对比的一列
 */
public class CarComprehensiveCompareEntity implements Serializable {
    /**
     * Fixed serialization version; changing the fields while it stays the same can break reading
     * old serialized columns.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Whole-number amounts are kept as longs, so fractions are not stored.
     */
    private long price;
    private long inquiry;
    private int dealerCount;
    /**
     * The float fields keep fractions; an unset one reads as 0, which looks the same as a real
     * zero.
     */
    private float maxDecline;
    private float commentScore;
    private float fuel100km;
    private float endurance;
    private float speedTime;
    /**
     * Integer fields drop any fraction, and like the floats an unset value reads as 0.
     */
    private int maxSpeed;
    private int horsePower;
    private int torque;
    /**
     * The four size fields are plain ints with no unit fixed here; the code that fills them
     * decides it.
     */
    private int length;
    private int width;
    private int height;
    private int wheelbase;
    private int bulk;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getInquiry() {
        return inquiry;
    }

    public void setInquiry(long inquiry) {
        this.inquiry = inquiry;
    }

    public int getDealerCount() {
        return dealerCount;
    }

    public void setDealerCount(int dealerCount) {
        this.dealerCount = dealerCount;
    }

    public float getMaxDecline() {
        return maxDecline;
    }

    public void setMaxDecline(float maxDecline) {
        this.maxDecline = maxDecline;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(float commentScore) {
        this.commentScore = commentScore;
    }

    public float getFuel100km() {
        return fuel100km;
    }

    public void setFuel100km(float fuel100km) {
        this.fuel100km = fuel100km;
    }

    public float getEndurance() {
        return endurance;
    }

    public void setEndurance(float endurance) {
        this.endurance = endurance;
    }

    public float getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(float speedTime) {
        this.speedTime = speedTime;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getHorsePower() {
        return horsePower;
    }

    public void setHorsePower(int horsePower) {
        this.horsePower = horsePower;
    }

    public int getTorque() {
        return torque;
    }

    public void setTorque(int torque) {
        this.torque = torque;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(int wheelbase) {
        this.wheelbase = wheelbase;
    }

    public int getBulk() {
        return bulk;
    }

    public void setBulk(int bulk) {
        this.bulk = bulk;
    }
}
