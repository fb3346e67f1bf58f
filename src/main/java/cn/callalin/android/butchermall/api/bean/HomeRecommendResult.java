/*
 * Serializable reply of HomeRecommendApi: a title and the GroupPromotion rows listed under it.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The group-buy offers the mall recommends for a city.
 */
public class HomeRecommendResult implements Serializable {
    private String title;
    /**
     * Null until setItemList is called.
     */
    private List<GroupPromotion> itemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GroupPromotion> getItemList() {
        return itemList;
    }

    public void setItemList(List<GroupPromotion> itemList) {
        this.itemList = itemList;
    }
}
