/*
 * Bundles a series' base info with its competitor series, combined price result, image categories
 * and related series into one Serializable object. Each setter stores the reference it is given
 * and each getter returns it, so lists are shared with the caller, not copied.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车系综合信息实体,集成了车系的多个实体对象的字段
 */
public class SerialCombinedEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class structure;
     * changing any member changes that id, and serializing fails unless every referenced object is
     * itself Serializable.
     */
    private SerialBaseInfoEntity serialInfo;

    private List<CompeteSerialEntity> competeCarSerial; // 竞品车系
    private CarCategoryPriceResultEntity carCategoryPrice; //车系综合报价
    private CarImageListCategoryResultEntity imageCategory; //车系图片
    private List<RelateSerialsEntity> relateSerials; //相关车系

    public SerialBaseInfoEntity getSerialInfo() {
        return serialInfo;
    }

    public void setSerialInfo(SerialBaseInfoEntity serialInfo) {
        this.serialInfo = serialInfo;
    }

    public List<CompeteSerialEntity> getCompeteCarSerial() {
        return competeCarSerial;
    }

    public void setCompeteCarSerial(
            List<CompeteSerialEntity> competeCarSerial) {
        this.competeCarSerial = competeCarSerial;
    }

    public CarCategoryPriceResultEntity getCarCategoryPrice() {
        return carCategoryPrice;
    }

    public void setCarCategoryPrice(CarCategoryPriceResultEntity carCategoryPrice) {
        this.carCategoryPrice = carCategoryPrice;
    }

    public CarImageListCategoryResultEntity getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(CarImageListCategoryResultEntity imageCategory) {
        this.imageCategory = imageCategory;
    }

    public List<RelateSerialsEntity> getRelateSerials() {
        return relateSerials;
    }

    public void setRelateSerials(List<RelateSerialsEntity> relateSerials) {
        this.relateSerials = relateSerials;
    }
}
