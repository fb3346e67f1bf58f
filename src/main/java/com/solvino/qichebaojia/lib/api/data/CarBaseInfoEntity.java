/*
 * Holds the summary of one car model and its series: brand, series and model ids and names,
 * images, guide and sales price ranges, fuel and electricity figures, a score and several status
 * flags. Every method is a plain accessor that stores or returns its field without validation.
 * Price, consumption and score fields are boxed Float or Double and so can be null. Ids, counts
 * and flags are primitives that read as zero or false when never set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarBaseInfoEntity implements Serializable {
    /**
     * Changing this number makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1;

    private String brandName;
    private String brandLogo;
    private String bodyStruct;
    /**
     * Ids are primitive ints, so an unset id reads as 0 and cannot be told apart from a real zero.
     */
    private int brandId;
    private int cartypeId;
    private String cartypeName;
    private String coverImgUrl;
    private int imgCount;
    /**
     * The is-prefixed booleans are read through getIsElectric and getIsPK, so JavaBeans
     * introspection names those properties isElectric and isPK. The hasX flags are read through
     * isHasX getters and map to hasX.
     */
    private boolean isElectric;
    private String level;
    /**
     * Guide-price bounds are boxed and may be null; nothing here checks that the minimum does not
     * exceed the maximum.
     */
    private Float maxGuidePrice;
    private Float minGuidePrice;
    private Float oilAvgWear;
    private String priceName;
    private String produceStatus;
    /**
     * saleStatus is an int code and produceStatus is a String; the class keeps no link between the
     * two.
     */
    private int saleStatus;
    private int serialId;
    private String serialImgUrl;
    private String serialName;
    private String shortInfo;
    private boolean isPK;
    private String factoryName;
    /**
     * fuel and electricity are Double while oilAvgWear is Float; each stays null until set.
     */
    private Double fuel;
    private Double electricity;
    /**
     * Each height flag defaults to false and is kept apart from whether the matching Double value
     * is null.
     */
    private boolean hasFuelHeight;
    private boolean hasElectricityHeight;
    private boolean hasCommentScoreHeight;
    private Double compositScore;
    private boolean hasNewCar;
    private boolean hasNewEnergy;
    /**
     * Sales-price bounds form a second nullable range, held apart from the guide-price range.
     */
    private Float maxSalesPrice;
    private Float minSalesPrice;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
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

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public boolean getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(boolean isElectric) {
        this.isElectric = isElectric;
    }

    public boolean getIsPK() {
        return isPK;
    }

    public void setIsPK(boolean isPK) {
        this.isPK = isPK;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the stored box as is; unboxing it into a float when it is null throws
     * NullPointerException.
     */
    public Float getMaxGuidePrice() {
        return maxGuidePrice;
    }

    public void setMaxGuidePrice(Float maxGuidePrice) {
        this.maxGuidePrice = maxGuidePrice;
    }

    public Float getMinGuidePrice() {
        return minGuidePrice;
    }

    public void setMinGuidePrice(Float minGuidePrice) {
        this.minGuidePrice = minGuidePrice;
    }

    public Float getOilAvgWear() {
        return oilAvgWear;
    }

    public void setOilAvgWear(Float oilAvgWear) {
        this.oilAvgWear = oilAvgWear;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getProduceStatus() {
        return produceStatus;
    }

    public void setProduceStatus(String produceStatus) {
        this.produceStatus = produceStatus;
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

    public String getSerialImgUrl() {
        return serialImgUrl;
    }

    public void setSerialImgUrl(String serialImgUrl) {
        this.serialImgUrl = serialImgUrl;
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

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public boolean isHasFuelHeight() {
        return hasFuelHeight;
    }

    public void setHasFuelHeight(boolean hasFuelHeight) {
        this.hasFuelHeight = hasFuelHeight;
    }

    public boolean isHasElectricityHeight() {
        return hasElectricityHeight;
    }

    public void setHasElectricityHeight(boolean hasElectricityHeight) {
        this.hasElectricityHeight = hasElectricityHeight;
    }

    public boolean isHasCommentScoreHeight() {
        return hasCommentScoreHeight;
    }

    public void setHasCommentScoreHeight(boolean hasCommentScoreHeight) {
        this.hasCommentScoreHeight = hasCommentScoreHeight;
    }

    public Double getFuel() {
        return fuel;
    }

    public void setFuel(Double fuel) {
        this.fuel = fuel;
    }

    public Double getElectricity() {
        return electricity;
    }

    public void setElectricity(Double electricity) {
        this.electricity = electricity;
    }

    /**
     * Nullable Double; a caller that formats or compares it must check for null first.
     */
    public Double getCompositScore() {
        return compositScore;
    }

    public void setCompositScore(Double compositScore) {
        this.compositScore = compositScore;
    }

    public boolean isHasNewCar() {
        return hasNewCar;
    }

    public void setHasNewCar(boolean hasNewCar) {
        this.hasNewCar = hasNewCar;
    }

    public boolean isHasNewEnergy() {
        return hasNewEnergy;
    }

    public void setHasNewEnergy(boolean hasNewEnergy) {
        this.hasNewEnergy = hasNewEnergy;
    }

    public Float getMaxSalesPrice() {
        return maxSalesPrice;
    }

    public void setMaxSalesPrice(Float maxSalesPrice) {
        this.maxSalesPrice = maxSalesPrice;
    }

    /**
     * Read together with getMaxSalesPrice, since either may be null on its own.
     */
    public Float getMinSalesPrice() {
        return minSalesPrice;
    }

    public void setMinSalesPrice(Float minSalesPrice) {
        this.minSalesPrice = minSalesPrice;
    }
}
