/*
 * Bundles a brand with its grouped serials as one serializable object, the reply type
 * GetSerialListRequester parses into.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌下的车系：the brand and its serials grouped by maker
 */
public class GetSerialListRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no brand.
     */
    private BrandEntity brand;
    /**
     * Null when the answer has no serialGroupList; no default list is created.
     */
    private List<SerialGroupEntity> serialGroupList;

    public BrandEntity getBrand() {
        return brand;
    }

    public void setBrand(BrandEntity brand) {
        this.brand = brand;
    }

    public List<SerialGroupEntity> getSerialGroupList() {
        return serialGroupList;
    }

    public void setSerialGroupList(List<SerialGroupEntity> serialGroupList) {
        this.serialGroupList = serialGroupList;
    }
}
