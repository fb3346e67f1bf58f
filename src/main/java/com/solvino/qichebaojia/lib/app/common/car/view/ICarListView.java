/*
 * View contract for CarListPresenter: each request ends in exactly one of onGetNetError,
 * onGetError or updateCarList, and updateCarList may receive null.
 */
package com.solvino.qichebaojia.lib.app.common.car.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;

import java.util.List;

/**
 * 车系下的车型列表
 */
public interface ICarListView extends IBaseView {
    void onGetNetError(String message);

    void onGetError(int errorCode, String message);

    void updateCarList(List<CarGroupEntity> list);

    void showAllCarList(List<CarGroupEntity> list);
}
