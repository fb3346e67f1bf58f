/*
 * Takes a buy-car list page response for the presenter. On success it updates the presenter's
 * paging cursor, gives the divide value and items to the view's showMoreCars, and then sets
 * whether more pages exist. The steps match the first-page callback, so both move the cursor of
 * the presenter they are given.
 */
package buycar;

import app.view.CarListView;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListPagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;

import network.RequestCallback;

public class BuyCarListRefreshCallback extends RequestCallback<BuyCarListPagingResponse> {
    public final BuyCarListFilterPresenter presenter;

    public BuyCarListRefreshCallback(BuyCarListFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BuyCarListPagingResponse response) {
        presenter.updateCursor(response);
        ((CarListView) presenter.getView()).showMoreCars(response != null ? response.getDivide() : -1, response != null ? response.getItemList() : null);
        presenter.getView().hasMorePage(response != null && response.isHasMore());
    }

    @Override
    public void onError(int code, String msg) {
        // Server errors go to showCarListError, network errors to showMessage, as on page one.
        presenter.getView().showCarListError(code, msg);
    }

    @Override
    public void onNetError(String message) {
        presenter.getView().showMessage(message);
    }
}
