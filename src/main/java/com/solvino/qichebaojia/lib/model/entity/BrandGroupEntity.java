/*
 * Serializable group of brands under one group name; the list is stored as given, so it may be
 * null or shared with the caller.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的品牌
 */
public class BrandGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;
    private List<BrandEntity> brandList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }
}
