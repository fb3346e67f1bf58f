/*
 * Persisted record of one car serial or car model the user viewed, with the names, price text and
 * logo needed to show it again without another lookup. It is a plain bean: every field has a
 * getter and a setter, and nothing is computed or checked here, so callers decide what each carId
 * and historyCategory value means.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 浏览历史：看过的车系（carId 为 0）或车型，以及与服务器同步的状态（HistoryCategory 的序号）
 */
public class History extends IdEntity {
    private static final long serialVersionUID = 1L;

    private int brandId;
    private String brandName;
    private int serialId;
    private String serialName;
    /**
     * Both carId and serialId are kept, so a record can point at a serial alone or at a model
     * within it.
     */
    private int carId;
    private String carName;
    private String description;
    /**
     * The price is kept as display text, not a number, so no arithmetic is done on it here.
     */
    private String price;
    private String logo;
    /**
     * Kept as an int rather than the enum, so reordering HistoryCategory's constants would change
     * what saved rows mean.
     */
    private int historyCategory;
    private long time;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getHistoryCategory() {
        return historyCategory;
    }

    public void setHistoryCategory(int historyCategory) {
        this.historyCategory = historyCategory;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
