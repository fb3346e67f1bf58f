/*
 * Passes the car brand list loaded for a stage-sale presenter to its view's showBrands, null
 * included. The view must be a CarBrandView, because the cast is unchecked and any other view type
 * throws ClassCastException.
 */
package buycar;

import app.view.CarBrandView;

import cn.callalin.drunkremind.android.lib.buycar.presenter.StageSalePresenter;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.List;

import network.RequestCallback;

public class CarBrandListCallback extends RequestCallback<List<CarBrandInfo>> {

    public final StageSalePresenter presenter;

    public CarBrandListCallback(StageSalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<CarBrandInfo> carBrandInfos) {
        ((CarBrandView) presenter.getView()).showBrands(carBrandInfos);
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onNetError(String message) {

    }


}
