/*
 * Handles another subscribe-list page response for the same kind of presenter. On success it
 * updates the subscribe cursor, passes the items to the CarSubscribeView's showUnsubscribed, and
 * then sets the more-pages flag. A null response yields a null list and no more pages. Server
 * errors go to onLoadFailed with their code and message.
 */
package buycar;

import app.view.CarSubscribeView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribeListPresenter;
import cn.callalin.drunkremind.android.model.CarSubscribe;

import network.RequestCallback;

public class SubscribeListRefreshCallback extends RequestCallback<PagingResponse<CarSubscribe>> {
    public final SubscribeListPresenter presenter;

    public SubscribeListRefreshCallback(SubscribeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PagingResponse<CarSubscribe> carSubscribePagingResponse) {
        presenter.updateSubscribeCursor(carSubscribePagingResponse);
        ((CarSubscribeView) presenter.getView()).showUnsubscribed(carSubscribePagingResponse != null ? carSubscribePagingResponse.getItemList() : null);
        presenter.getView().hasMorePage(carSubscribePagingResponse != null && carSubscribePagingResponse.isHasMore());
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onLoadFailed(code, msg);
    }

    @Override
    public void onNetError(String message) {
        presenter.getView().onSubscribeFailed(message);
    }
}
