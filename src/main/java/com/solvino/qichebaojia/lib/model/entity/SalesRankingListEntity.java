/*
 * Plain holder for one sales-ranking group: a top-level category name plus its list of serial
 * groups, read and written only through these getters and setters.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.util.List;

/**
 * 销量排行榜实体
 */
public class SalesRankingListEntity {

    /**
     * 大类别名称
     */
    private String typeName;
    /**
     * 子类别集合
     */
    private List<SerialGroupEntity> typeSerialGroupList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<SerialGroupEntity> getTypeSerialGroupList() {
        return typeSerialGroupList;
    }

    public void setTypeSerialGroupList(List<SerialGroupEntity> typeSerialGroupList) {
        this.typeSerialGroupList = typeSerialGroupList;
    }
}
