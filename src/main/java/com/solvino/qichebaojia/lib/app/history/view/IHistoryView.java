/*
 * Screen callbacks through which HistoryPresenter hands loaded or cleared history to the page,
 * with separate success and failure calls for serials and cars.
 */
package com.solvino.qichebaojia.lib.app.history.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 浏览历史
 */
public interface IHistoryView extends IBaseView {
    void showLoading();

    void netError();

    void updateHistorySerialListFailed();

    void updateHistorySerialList(List<SerialEntity> list);

    void updateHistoryCarListFailed();

    void updateHistoryCarList(List<CarEntity> list);
}
