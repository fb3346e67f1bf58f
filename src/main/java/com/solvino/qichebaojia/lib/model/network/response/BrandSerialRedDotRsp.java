/*
 * Carries two id lists, one for brands and one for serials, as a serializable bean read and
 * written only through plain getters and setters.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 热门品牌、车系的红点：新推荐的品牌和车系 id
 */
public class BrandSerialRedDotRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Either list stays null when the answer omits it, so check it before iterating.
     */
    private List<Long> brandIdList;
    private List<Long> serialIdList;

    public List<Long> getBrandIdList() {
        return brandIdList;
    }

    public void setBrandIdList(List<Long> brandIdList) {
        this.brandIdList = brandIdList;
    }

    public List<Long> getSerialIdList() {
        return serialIdList;
    }

    public void setSerialIdList(List<Long> serialIdList) {
        this.serialIdList = serialIdList;
    }
}
