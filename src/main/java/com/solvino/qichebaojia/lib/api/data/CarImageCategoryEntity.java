/*
 * Holds one image category's id, name and count as a serializable bean; the list in
 * CarImageListCategoryResultEntity is made of these.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 图片分类
 */
public class CarImageCategoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
