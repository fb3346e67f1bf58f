/*
 * View contract for BrandListPresenter: showLoading comes before a request, hideLoading follows
 * every outcome, and updateBrandList always gets a non-null list.
 */
package com.solvino.qichebaojia.lib.app.common.brand.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;

import java.util.List;

/**
 * 品牌列表
 */
public interface IBrandListView extends IBaseView {
    void showLoading();

    void hideLoading();

    void updateBrandList(List<BrandGroupEntity> brandGroupList);
}
