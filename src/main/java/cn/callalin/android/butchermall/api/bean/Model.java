/*
 * Serializable model entry, found in Product.getModels and OrderInfo.getModel. Its long id has the
 * same type as the modelId that MallApi.tryCalculate takes.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/**
 * A model (trim) of the car a product sells, with its mall price and guide price in yuan.
 */
public class Model implements Serializable {
    private long id;
    private String name;
    /**
     * Both prices are floats, which hold whole yuan exactly only up to 16777216.
     */
    private float price;
    private float guidePrice;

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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(float guidePrice) {
        this.guidePrice = guidePrice;
    }

}
