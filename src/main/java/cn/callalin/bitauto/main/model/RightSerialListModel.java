/*
 * Holder pairing a brand's factory-grouped serials with its used-car entry for the right-hand
 * list; it copies and checks nothing.
 */
package cn.callalin.bitauto.main.model;

import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;

import java.util.List;

/**
 * A brand's serials grouped by factory for the right-hand list, with the brand's used cars (null
 * when the used-car site has none).
 */
public class RightSerialListModel {

    /**
     * The list is kept as given, so later changes to the caller's list show here too.
     */
    private List<FactoryEntity> factoryEntityList;// 按厂商分组的车系

    /**
     * Readers of getErshoucheBrandEntity must check for null before using it.
     */
    private ErshoucheBrandEntity ershoucheBrandEntity;// 品牌二手车

    public List<FactoryEntity> getFactoryEntityList() {
        return factoryEntityList;
    }

    public void setFactoryEntityList(List<FactoryEntity> factoryEntityList) {
        this.factoryEntityList = factoryEntityList;
    }

    public ErshoucheBrandEntity getErshoucheBrandEntity() {
        return ershoucheBrandEntity;
    }

    public void setErshoucheBrandEntity(ErshoucheBrandEntity ershoucheBrandEntity) {
        this.ershoucheBrandEntity = ershoucheBrandEntity;
    }
}
