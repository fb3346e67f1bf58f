/*
 * Serializable holder that pairs a favourites id with its display title; GoodsCategoryItemView
 * binds it and hands it to its click listener.
 */
package cn.callalin.calmetec.tbk.model;

import java.io.Serializable;

/**
 * A goods category (a favourites list of the shop): its id and title.
 */
public class CategoryEntity implements Serializable {
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long favoritesId;
    private String favoritesTitle;

    public long getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(long favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getFavoritesTitle() {
        return favoritesTitle;
    }

    public void setFavoritesTitle(String favoritesTitle) {
        this.favoritesTitle = favoritesTitle;
    }
}
