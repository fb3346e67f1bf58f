/*
 * Bundles three parts shown together for a series: the base info of its cover car type, a list of
 * competing series and an image-category result. Each part is set and read as a whole reference.
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and any
 * change to a member alters it.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车模车系所有信息的合集
 */
public class CarCombinedEntity implements Serializable {

    private CarBaseInfoEntity carTypeCover;
    private List<CompeteSerialEntity> competeCarSerial;
    private CarImageListCategoryResultEntity imageCategory;

    public CarBaseInfoEntity getCarTypeCover() {
        return carTypeCover;
    }

    public void setCarTypeCover(CarBaseInfoEntity carTypeCover) {
        this.carTypeCover = carTypeCover;
    }

    public List<CompeteSerialEntity> getCompeteCarSerial() {
        return competeCarSerial;
    }

    public void setCompeteCarSerial(List<CompeteSerialEntity> competeCarSerial) {
        this.competeCarSerial = competeCarSerial;
    }

    public CarImageListCategoryResultEntity getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(CarImageListCategoryResultEntity imageCategory) {
        this.imageCategory = imageCategory;
    }
}
