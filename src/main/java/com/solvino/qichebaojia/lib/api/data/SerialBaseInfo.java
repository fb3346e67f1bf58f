/*
 * Carries the result of a car serial base-info query as serializable data: brand, factory, level,
 * images, price and fuel-consumption ranges, sale status, and scoring and display flags. Most
 * fields are private with getters and setters, while the score, energy and display-flag fields are
 * also public, so they can be read or written directly. The ranges use boxed Float, so an absent
 * value can stay null rather than becoming 0. The one derived value, isConceptCar(), is recomputed
 * from version on each call and is excluded from fastjson serialization and deserialization.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 车系基本信息接口的返回结果
 */
public class SerialBaseInfo implements Serializable {

    /**
     * Fixed at 1L so that data serialized earlier stays readable while the field layout remains
     * compatible. Changing this value makes that earlier data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 竞争车系排名 */
    private int competeSerialRanking;
    /** 车身结构 */
    private String bodyStruct;
    /** 车系品牌id */
    private int brandId;
    /** 品牌名字  */
    private String brandName;
    /** 厂商名称 */
    private String factoryName;
    /** 封面高清图 */
    private String coverImgUrl;
    /** 车系高亮点数量 */
    private int highlightCount;
    /** 图片数量 */
    private int imgCount;
    /** 车系级别 */
    private String level;
    /** 车系品牌logo */
    private String logoUrl;
    /** 排量 */
    private String displacement;
    /** 最大车型平均油耗 */
    private Float maxAvgOilWear;
    /** 最大指导价 */
    private Float maxGuidePrice;
    /** 最小车型平均油耗 */
    private Float minAvgOilWear;
    /** 最小指导价 */
    private Float minGuidePrice;
    /** 车系所属价位名称 */
    private String priceName;
    /** 销售状态 */
    private int saleStatus;
    /** 车系id */
    private int serialId;
    /** 车系大图 */
    private String serialLogo;
    /** 车系名称*/
    private String serialName;
    /** 车系描述 */
    private String shortInfo;
    /**
     * Read by isConceptCar(); a null value, or any value other than the one that method compares
     * against, makes it return false.
     */
    private String version;

    /**
     * 综合评分
     */
    public float compositScore;
    /**
     * 能耗值
     */
    public String electricity;     //电动
    /**
     * Public like electricity, so callers can set it either directly or through setFuel; both
     * reach the same field.
     */
    public String fuel;     //燃油
    /**
     * 是否显示评分高度
     */
    public boolean hasCommentScoreHeight;
    /**
     * 是否显示电高度
     */
    public boolean hasElectricityHeight;
    /**
     * 是否显示油高度
     */
    public boolean hasFuelHeight;
    /**
     * 是否电动车
     */
    public boolean isElectric;

    /**
     * From here on, each getter returns the stored value with no conversion, defaulting or
     * validation.
     */
    public int getCompeteSerialRanking() {
        return competeSerialRanking;
    }

    public void setCompeteSerialRanking(int competeSerialRanking) {
        this.competeSerialRanking = competeSerialRanking;
    }

    public int getHighlightCount() {
        return highlightCount;
    }

    public void setHighlightCount(int highlightCount) {
        this.highlightCount = highlightCount;
    }


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns a primitive float, so an unset score reads as 0.0 rather than null.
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

    /**
     * Writes the public isElectric field, which defaults to false and can also be assigned
     * directly.
     */
    public void setIsElectric(boolean electric) {
        isElectric = electric;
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

    /**
     * Boxed Float, so this returns null when no value was set. Unboxing that result into a float
     * then throws NullPointerException.
     */
    public Float getMaxAvgOilWear() {
        return maxAvgOilWear;
    }

    public void setMaxAvgOilWear(Float maxAvgOilWear) {
        this.maxAvgOilWear = maxAvgOilWear;
    }

    /**
     * The same null rule as the oil-wear range applies. The min and max guide prices are
     * independent nullable values, and nothing checks that min is at most max.
     */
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

    /**
     * Tells fastjson to skip this getter in both directions, so "conceptCar" is never written to
     * JSON nor read back. The value is always recomputed from version instead.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isConceptCar() {
        // Calling equals on the literal rather than on getVersion() means a null version yields
        // false instead of throwing. The match is exact and case-sensitive, so a value differing
        // only in case or by extra spaces also yields false.
        return "gainian".equals(getVersion());
    }

}
