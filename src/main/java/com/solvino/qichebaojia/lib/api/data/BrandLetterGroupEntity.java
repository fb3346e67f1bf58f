/*
 * Groups brands under one first letter together with an int list-data type tag. Each accessor
 * assigns or returns its field as is, with no checks, so the stored list is the same object the
 * caller passed in.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.data.BrandEntity;

import java.io.Serializable;
import java.util.List;

public class BrandLetterGroupEntity implements Serializable {
    /**
     * Changing this number makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1 ;
    private int listDataType;
    private String firstLetter;
    private List<BrandEntity> lists;

    public int getListDataType() {
        return listDataType;
    }

    public void setListDataType(int listDataType) {
        this.listDataType = listDataType;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<BrandEntity> getLists() {
        return lists;
    }

    public void setLists(List<BrandEntity> lists) {
        this.lists = lists;
    }
}
