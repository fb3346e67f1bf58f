/*
 * Loads the car groups of one serial through GetCarListRequester and routes each outcome to its
 * own ICarListView callback. Data goes to updateCarList, a network failure to onGetNetError, and a
 * server failure to onGetError with its code. When getView() is null, the result is dropped.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.ICarListView;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetCarListRequester;

import java.util.List;

/**
 * 车系下的车型
 */
public class CarListPresenter extends BasePresenter<ICarListView> {

    public CarListPresenter(ICarListView view) {
        super(view);
    }

    public void getCarList(long serialId) {
        new GetCarListRequester(serialId).request(new McbdRequestCallback<List<CarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<CarGroupEntity> data) {
                if (getView() != null) {
                    // data is passed on exactly as received and may be null; no empty-list default
                    // is applied here.
                    getView().updateCarList(data);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (getView() != null) {
                    getView().onGetNetError(msg);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (getView() != null) {
                    getView().onGetError(errorCode, msg);
                }
            }
        });
    }
}
