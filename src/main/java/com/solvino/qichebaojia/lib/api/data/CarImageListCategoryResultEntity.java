/*
 * Pairs a total imageCount with a list of CarImageCategoryEntity entries; the two are stored
 * independently, so nothing keeps imageCount equal to the sum of the categories' counts.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 按分类分组的车系/车型图片
 */
public class CarImageListCategoryResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int imageCount;
    private List<CarImageCategoryEntity> categoryList;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<CarImageCategoryEntity> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the given list reference as is.
     */
    public void setCategoryList(List<CarImageCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }
}
