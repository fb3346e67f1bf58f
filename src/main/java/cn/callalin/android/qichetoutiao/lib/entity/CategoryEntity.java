/*
 * Category row with public fields; mine marks a category the user keeps, and sort orders them. The
 * flags banner, feeds, pull and showAds are boxed Booleans, so null means unset rather than false.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A news category (channel) and how the user keeps it (table t_category).
 */
public class CategoryEntity extends IdEntity {
    public long categoryId;
    public String categoryName;
    public int sort;
    public boolean mine;
    public boolean isManual;
    public boolean isLastedAdd;
    public int newsClickCount;
    public String icon;
    public Boolean banner;
    public Boolean feeds;
    public Boolean pull;
    public Boolean showAds;
    public int type;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Boolean accessors here use the get prefix, as does getIsLastedAdd.
     */
    public boolean getMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean getIsLastedAdd() {
        return isLastedAdd;
    }

    public void setIsLastedAdd(boolean isLastedAdd) {
        this.isLastedAdd = isLastedAdd;
    }
}
