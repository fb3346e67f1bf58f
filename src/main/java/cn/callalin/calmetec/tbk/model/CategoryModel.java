/*
 * Plain data holder for one category page, with no logic. Every list getter returns the stored
 * reference, which stays null until set, so callers check before iterating.
 */
package cn.callalin.calmetec.tbk.model;

import java.util.List;

/**
 * A category page: its logo, the hot words' title and hot words, its sub categories and goods.
 */
public class CategoryModel {
    private String logoUrl;
    private String hotWordTitle;
    /**
     * Plain strings, in the form SearchTabView.setItems takes, which inflates one view per entry.
     */
    private List<String> hotWords;
    private List<CategoryEntity> categories;
    /**
     * These are the same GoodsEntity type that the goods item views bind.
     */
    private List<GoodsEntity> goods;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getHotWordTitle() {
        return hotWordTitle;
    }

    public void setHotWordTitle(String hotWordTitle) {
        this.hotWordTitle = hotWordTitle;
    }

    public List<String> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }
}
