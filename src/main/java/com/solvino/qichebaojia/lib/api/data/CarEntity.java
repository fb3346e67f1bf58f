/*
 * Describes one car model in a series, with prices, sale and comment data and display flags, and
 * adapts it to the Data list-item interface. Most members are plain accessors. The Data methods
 * work out what a list row shows: getLongId widens cartypeId, getTitle joins brand and series
 * names with a fallback, and getSubTitle prefixes the year. The header, view-type, text and logo
 * methods return constants. The pinned flag is the only state the interface writes.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.android.core.utils.MiscUtils;

import com.solvino.qichebaojia.lib.api.Data;

import java.io.Serializable;

public class CarEntity implements Data, Serializable {
    private static final long serialVersionUID = 1 ;

    private int cartypeId;
    private String serialName;
    private String brandName;
    private int attention;
    private boolean isPK;
    private Float maxGuidePrice;
    private Float minGuidePrice;
    /**
     * minPrice is a boxed Float kept apart from the guide-price bounds and may be null.
     */
    private Float minPrice;
    private String name;
    private int saleStatus;
    private String shortInfo;
    private String year;
    private int commentCount;
    /**
     * A primitive float, so an unset average reads 0 and cannot be told apart from a real zero
     * score.
     */
    private float commentScoreAvg;
    private int stock;
    private boolean promotion;
    private String saleArea;
    private boolean hasNewCar;
    private boolean hasNewEnergy;
    private boolean hasElectric;
    private boolean hasTaxCuts;
    private int viewType;

    public boolean isHasTaxCuts() {
        return hasTaxCuts;
    }

    public void setHasTaxCuts(boolean hasTaxCuts) {
        this.hasTaxCuts = hasTaxCuts;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public float getCommentScoreAvg() {
        return commentScoreAvg;
    }

    public void setCommentScoreAvg(float commentScoreAvg) {
        this.commentScoreAvg = commentScoreAvg;
    }

    public boolean getIsPK() {
        return isPK;
    }

    public void setIsPK(boolean isPK) {
        this.isPK = isPK;
    }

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

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Concatenates without null checks, so a null year or name shows as the text null; year "Y"
     * and name "N" give "Y款 N", with a space after the suffix.
     */
    public String getNameWithYear() {
        return year + "款 " + name;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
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

    public boolean isHasElectric() {
        return hasElectric;
    }

    public void setHasElectric(boolean hasElectric) {
        this.hasElectric = hasElectric;
    }

    @Override
    public long getLongId() {
        // Widens the int cartypeId to long, so two entries with the same cartype id share one item
        // id.
        return this.cartypeId;
    }

    @Override
    public boolean isSectionHeader() {
        // Always false, so no instance of this class is treated as a section header.
        return false;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public String getText() {
        // Returns null, so callers reading getText must handle a null.
        return null;
    }

    @Override
    public String getMLogo() {
        return "";
    }

    @Override
    public String getTitle() {
        // Returns "brand series" only when MiscUtils.isEmpty is false for both names. Otherwise it
        // returns the series name alone if present, else the literal 车系. E.g. brand A and series B
        // give "A B"; an empty brand with series B gives "B"; both empty give 车系.
        return MiscUtils.isEmpty(this.brandName) || MiscUtils.isEmpty(this.serialName) ? (!MiscUtils.isEmpty(this.serialName) ? this.serialName : "车系") : this.brandName + " " + this.serialName;
    }

    @Override
    public String getSubTitle() {
        // Unlike getNameWithYear, no space follows the year suffix: year Y and name N give "Y款N".
        return this.year + "款" + this.name;
    }

    /**
     * Defaults to false and is changed only through setPinned; no other field affects it.
     */
    private boolean pinned;

    @Override
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public boolean isPinned() {
        return this.pinned;
    }
}
