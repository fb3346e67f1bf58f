/*
 * Turns a filter-count response into a view update for the buy-car filter presenter. Each callback
 * keeps the requestId it was created with. onGetCount returns that id with the total, so the view
 * can tell which request a count belongs to. A null body, a server error and a network error all
 * end in onGetCountFailed, which carries no id.
 */
package buycar;

import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarFilterPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.FilterCount;

import network.RequestCallback;

public class FilterCountCallback extends RequestCallback<FilterCount> {
    public final BuyCarFilterPresenter presenter;
    public final long requestId;

    public FilterCountCallback(BuyCarFilterPresenter presenter, long requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(FilterCount filterCount) {
        if (filterCount != null) {
            presenter.getView().onGetCount(filterCount.getTotal(), requestId);
        } else {
            presenter.getView().onGetCountFailed();
        }
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onGetCountFailed();
    }

    @Override
    public void onNetError(String message) {
        presenter.getView().onGetCountFailed();
    }


}
