/*
 * Holds a label's id, name and colour as a serializable bean; DuiHaoXunCheGroupEntity groups
 * these.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 选车标签
 */
public class LabelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String id, unlike the int ids of most beans here, so it is kept and compared as text.
     */
    private String id;
    private String name;
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
