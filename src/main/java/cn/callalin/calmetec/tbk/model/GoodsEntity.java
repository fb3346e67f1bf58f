/*
 * Serializable data holder for one goods item. Its fields are public and are also read directly,
 * as GoodsItemView.show does, so the getters and setters are not the only way in.
 */
package cn.callalin.calmetec.tbk.model;

import java.io.Serializable;

/**
 * One goods item of the car-goods shop: its item id, title, picture, price and the link that
 * opens it.
 */
public class GoodsEntity implements Serializable {
    public long numIid;
    public String title;
    public String pictUrl;
    /**
     * Kept as text as received; GoodsItemView puts the yuan sign in front of it and shows nothing
     * when it is null.
     */
    public String price;
    public String clickUrl;

    public long getNumIid() {
        return numIid;
    }

    public void setNumIid(long numIid) {
        this.numIid = numIid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
