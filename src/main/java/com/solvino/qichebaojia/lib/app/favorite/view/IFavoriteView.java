/*
 * Screen that shows the three favourite lists. FavoritePresenter calls each update method with a
 * non-null list, or the matching Failed method when the stored list cannot be parsed.
 */
package com.solvino.qichebaojia.lib.app.favorite.view;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 我的收藏：车系、车型和二手车
 */
public interface IFavoriteView extends IBaseView {
    void showLoading();

    void hideLoading();

    void netError();

    void updateFavoriteSerialListFailed();

    void updateFavoriteSerialList(List<SerialEntity> list);

    void updateFavoriteCarListFailed();

    void updateFavoriteCarList(List<CarEntity> list);

    void updateUsedCarFavoriteListFailed();

    void updateUsedCarFavoriteList(List<CarFavoriteEntity> list);
}
