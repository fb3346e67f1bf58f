/*
 * Holds the criteria of one condition search as plain properties: two price bounds and two lists
 * of chosen ids, all Serializable so the set passes as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 条件选车的条件：price bounds in yuan (-1 for none) and the chosen level and country ids (null
 * for any).
 */
public class ConditionSelectCarParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * -1 in either bound means no limit on that side, so a new parameter filters on no price until
     * a setter runs.
     */
    private long minPrice = -1;
    private long maxPrice = -1;
    /**
     * A null list leaves that criterion open; entries are ids kept as strings.
     */
    private List<String> levelList;
    private List<String> countryList;

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List<String> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<String> levelList) {
        this.levelList = levelList;
    }

    public List<String> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<String> countryList) {
        this.countryList = countryList;
    }
}
