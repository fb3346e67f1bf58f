/*
 * Takes the result of a buy-car list request and passes it to the presenter's view as a new car
 * list. On success it updates the presenter's paging cursor first. It then gives the view the
 * divide value and the items, and sets the more-pages flag last. A null response becomes divide
 * -1, a null item list and no more pages.
 */
package buycar;

import app.view.CarListView;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListPagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;

import network.RequestCallback;

public class BuyCarListCallback extends RequestCallback<BuyCarListPagingResponse> {
    public final BuyCarListFilterPresenter presenter;

    public BuyCarListCallback(BuyCarListFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BuyCarListPagingResponse response) {
        presenter.updateCursor(response);
        ((CarListView) presenter.getView()).showCarList(response != null ? response.getDivide() : -1, response != null ? response.getItemList() : null);
        presenter.getView().hasMorePage(response != null && response.isHasMore());
    }

    @Override
    public void onError(int code, String msg) {
        // Server errors on this list load are reported through the car list's showCarListError.
        presenter.getView().showCarListError(code, msg);
    }

    @Override
    public void onNetError(String message) {
        // A network failure only shows a message and leaves the list as it was.
        presenter.getView().showMessage(message);
    }


}
