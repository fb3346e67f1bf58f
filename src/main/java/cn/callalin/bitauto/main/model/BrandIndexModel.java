/*
 * Holder filled through setters with the letter-grouped brands and the header model for the brand
 * index page; it does no work of its own.
 */
package cn.callalin.bitauto.main.model;

import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import java.util.List;

/**
 * The brand index page's data: the brands and the header above them.
 */
public class BrandIndexModel {

    private List<BrandLetterGroupEntity> brandList;// 按首字母分组的品牌

    private HeaderModel headerModel;// header层

    public void setBrandList(List<BrandLetterGroupEntity> brandList) {
        this.brandList = brandList;
    }

    public void setHeaderModel(HeaderModel headerModel) {
        this.headerModel = headerModel;
    }
}
