/*
 * Adds the page's matching items to the cursor and hasMore inherited from BasePagingRsp;
 * ConditionSelectCarResultRequester parses its answers into this type.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;

import java.util.List;

/**
 * 条件选车结果的一页
 */
public class ConditionSelectCarResultRsp extends BasePagingRsp {
    private static final long serialVersionUID = 1L;

    private List<ConditionSelectCarResultEntity> itemList;

    public List<ConditionSelectCarResultEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ConditionSelectCarResultEntity> itemList) {
        this.itemList = itemList;
    }
}
