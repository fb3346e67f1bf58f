package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 搜索候选（品牌、车系）
 */
public class SearchDataResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
