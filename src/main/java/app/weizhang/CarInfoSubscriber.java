/*
 * Receives the car-info reply started by WeizhangInfoPresenter.fetchCarInfo. On success it stores
 * the car on the presenter first, because that step derives the city code passed to showCarInfo,
 * then shows the info and saves car and circle model through VehicleDataManager. A failed request
 * is only logged, leaving the view as it was.
 */
package app.weizhang;

import android.support.annotation.NonNull;

import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import cn.callalin.calmetec.weizhang.request.RequestException;

import app.insurance.WeizhangFragment;
import app.util.Logger2;

import callback.ApiCallback;

import cn.callalin.calmetec.manager.VehicleDataManager;

public class CarInfoSubscriber extends ApiCallback<WeizhangFragment, WeiZhangCarInfoModel> {
    public final WeizhangInfoPresenter presenter;

    public CarInfoSubscriber(WeizhangInfoPresenter presenter, WeizhangFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull WeiZhangCarInfoModel model) {
        WeizhangFragment view = get();
        WeizhangInfoPresenter.setCarEntity(presenter, model.getCar());
        view.showCarInfo(model, WeizhangInfoPresenter.getCityCodeOf(presenter));
        VehicleDataManager.getInstance().saveCarInfo(model.getCar(), model.getCircleModel());
    }

    @Override
    public void onRequestFail(RequestException e) {
        Logger2.w("WeizhangInfoPresenter", "getCarInfo, onRequestFail: " + e);
    }
}
