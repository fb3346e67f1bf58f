/*
 * One car serial as received and shown in lists, with identity by id alone so it works as a key
 * and in collections. ALL is one shared instance with id -1 for the all-serials choice.
 * extraObject rides along for the list row but is left out of both Java serialization and
 * fastjson.
 */
package com.solvino.qichebaojia.lib.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 车系
 */
public class SerialEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 全部车系：the "all serials" choice, with no id.
     */
    public static final SerialEntity ALL = new SerialEntity(-1, "全部车系");

    /**
     * The serial id, the sole key for equals and hashCode.
     */
    private long id;
    private String name;
    private String logoUrl;
    private String imageUrl;
    private String factoryName;
    private String level;
    /**
     * Price bounds as longs; nothing here keeps min at most max.
     */
    private long minPrice;
    private long maxPrice;
    private int monthSales;
    private int showColor;
    /**
     * The guide price as display text, separate from the numeric bounds.
     */
    private String showGuidePrice;
    private List<String> tags;
    /**
     * What the list row stands for besides the serial, such as an advert; never sent or stored.
     */
    private transient Object extraObject;

    /**
     * No-argument constructor so fastjson can create instances before calling the setters.
     */
    public SerialEntity() {
    }

    /**
     * Sets only id and name; every other field keeps its default.
     */
    public SerialEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public int getShowColor() {
        return showColor;
    }

    public void setShowColor(int showColor) {
        this.showColor = showColor;
    }

    public String getShowGuidePrice() {
        return showGuidePrice;
    }

    public void setShowGuidePrice(String showGuidePrice) {
        this.showGuidePrice = showGuidePrice;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Annotated on both accessors so fastjson neither writes nor reads this property, while
     * transient keeps it out of Java serialization.
     */
    @JSONField(serialize = false, deserialize = false)
    public Object getExtraObject() {
        return extraObject;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    /**
     * Serials are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        // Two serials with the same id are equal whatever their names, so any entity with id -1
        // equals ALL.
        return o instanceof SerialEntity && ((SerialEntity) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does, keeping it consistent with
        // equals; id 5 gives 5, and id -1 gives 0.
        return (int) (id ^ (id >>> 32));
    }
}
