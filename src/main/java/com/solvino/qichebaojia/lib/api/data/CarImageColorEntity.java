/*
 * Holds one image colour's id, name, value and count as a serializable bean, with a plain getter
 * and setter per field.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 图片颜色
 */
public class CarImageColorEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * Kept as a String exactly as received; no parsing or format check is done here.
     */
    private String value;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
