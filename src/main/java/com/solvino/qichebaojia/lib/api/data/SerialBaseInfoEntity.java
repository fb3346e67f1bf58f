/*
 * Holds one car series' descriptive data: identity, brand and maker, logo and image links,
 * guide-price and fuel-use ranges, body, level, sale status and engine details, plus score, fuel
 * and electricity text with three layout flags. It is a plain Serializable data holder with no
 * logic. Each getter returns its field as stored, and each setter overwrites it with no checks.
 * The Float fields are boxed, so they can be null, while the int and boolean fields fall back to 0
 * and false.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车系基本信息实体
 */
public class SerialBaseInfoEntity implements Serializable {
    /**
     * A fixed id lets Java serialization read streams written by this class after it gains or
     * loses fields; changing the value makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int serialId;
    private String serialName;
    private String brandName;
    private String serialLogo;
    private String shortInfo;
    /**
     * Boxed so a missing price stays null instead of 0; unboxing a null into a float, for example
     * float p = getMinGuidePrice(), throws NullPointerException, so callers must null-check first.
     */
    private Float minGuidePrice;
    private Float maxGuidePrice;
    private int brandId;
    private String bodyStruct;
    /**
     * Same null rule as the guide prices: an absent fuel-use figure is null, and a caller that
     * checks only for 0 will miss it.
     */
    private Float minAvgOilWear;
    private Float maxAvgOilWear;
    /**
     * A primitive int, so an unset status reads as 0 and cannot be told apart from a status that
     * really is 0.
     */
    private int saleStatus;
    private String priceName;
    private String level;
    private String logoUrl;
    private String coverImgUrl;
    private String factoryName;
    private int imgCount;
    /**
     * The accessors are named isElectric() and setIsElectric(), so the getter and setter names
     * differ by the is prefix.
     */
    private boolean isElectric;
    private String displacement;
    private String version;

    /**
     * These six fields are public and also have accessor pairs, so a direct field write and a
     * setter call change the same value; a search for the setters alone will miss direct writes.
     */
    public float compositScore;
    public String fuel;
    public String electricity;
    /**
     * All three flags start false and change only through their setters or a direct field write;
     * nothing in this class derives them from fuel, electricity or compositScore.
     */
    public boolean hasCommentScoreHeight;
    public boolean hasFuelHeight;
    public boolean hasElectricityHeight;


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns a primitive, so a score that was never set comes back as 0.0f rather than null,
     * unlike the Float price and oil-wear getters.
     */
    public float getCompositScore() {
        return compositScore;
    }

    public void setCompositScore(float compositScore) {
        this.compositScore = compositScore;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public boolean isHasCommentScoreHeight() {
        return hasCommentScoreHeight;
    }

    public void setHasCommentScoreHeight(boolean hasCommentScoreHeight) {
        this.hasCommentScoreHeight = hasCommentScoreHeight;
    }

    public boolean isHasElectricityHeight() {
        return hasElectricityHeight;
    }

    public void setHasElectricityHeight(boolean hasElectricityHeight) {
        this.hasElectricityHeight = hasElectricityHeight;
    }

    public boolean isHasFuelHeight() {
        return hasFuelHeight;
    }

    public void setHasFuelHeight(boolean hasFuelHeight) {
        this.hasFuelHeight = hasFuelHeight;
    }

    public String getBodyStruct() {
        return bodyStruct;
    }

    public void setBodyStruct(String bodyStruct) {
        this.bodyStruct = bodyStruct;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public boolean isElectric() {
        return isElectric;
    }

    public void setIsElectric(boolean isElectric) {
        this.isElectric = isElectric;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Float getMaxAvgOilWear() {
        return maxAvgOilWear;
    }

    public void setMaxAvgOilWear(Float maxAvgOilWear) {
        this.maxAvgOilWear = maxAvgOilWear;
    }

    public Float getMaxGuidePrice() {
        return maxGuidePrice;
    }

    public void setMaxGuidePrice(Float maxGuidePrice) {
        this.maxGuidePrice = maxGuidePrice;
    }

    public Float getMinAvgOilWear() {
        return minAvgOilWear;
    }

    public void setMinAvgOilWear(Float minAvgOilWear) {
        this.minAvgOilWear = minAvgOilWear;
    }

    public Float getMinGuidePrice() {
        return minGuidePrice;
    }

    public void setMinGuidePrice(Float minGuidePrice) {
        this.minGuidePrice = minGuidePrice;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
