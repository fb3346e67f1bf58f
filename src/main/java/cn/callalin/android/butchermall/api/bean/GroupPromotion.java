/*
 * Serializable offer row of HomeRecommendResult: plain getters and setters over the fields the
 * server's reply fills.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/**
 * A group-buy offer on a product: its price, the guide price, and how many have joined.
 */
public class GroupPromotion implements Serializable {
    /**
     * The product's id, with the same long type that MallApi.getProduct takes.
     */
    private long productId;
    private String name;
    /**
     * Both prices are floats, so arithmetic on them can round; for example, 0.1f + 0.2f is not
     * exactly 0.3.
     */
    private float price;
    private float guidePrice;
    private int groupCount;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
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

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }
}
