/*
 * View contract for SerialListPresenter. After showLoading, a load ends in onNetError,
 * updateSerialListFailed, or updateBrandInfo (when present) followed by updateSerialList.
 * showAllSerialList answers seeAll. The two competing-brand callbacks come from a separate
 * request.
 */
package com.solvino.qichebaojia.lib.app.common.serial.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import java.util.List;

/**
 * 品牌下的车系列表
 */
public interface ISerialListView extends IBaseView {
    void showLoading();

    void onNetError();

    void updateBrandInfo(BrandEntity brandEntity);

    void updateSerialListFailed();

    /**
     * @param hasMore whether only part of the list is shown and "see all" shows the rest
     */
    void updateSerialList(List<SerialGroupEntity> serialGroupEntityList, boolean hasMore);

    void showAllSerialList(List<SerialGroupEntity> serialGroupEntityList);

    void updateCompeteBrandListFailed();

    void updateCompeteBrandList(List<BrandEntity> competeBrandList);
}
