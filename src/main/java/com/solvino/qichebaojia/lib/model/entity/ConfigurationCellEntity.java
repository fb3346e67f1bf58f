/*
 * One row of a configuration comparison: an item name, one value per compared car, and a flag
 * marking whether those values differ.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 配置项：名称、各车型的值、是否有差异
 */
public class ConfigurationCellEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemName;
    /**
     * Values in the order of the compared cars; the list is kept as given.
     */
    private List<String> list;
    /**
     * Stored as set, never computed from list here, so whoever fills the list must set it to
     * match.
     */
    private boolean different;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isDifferent() {
        return different;
    }

    public void setDifferent(boolean different) {
        this.different = different;
    }
}
