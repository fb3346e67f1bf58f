/*
 * Loads a page of car subscriptions for the subscribe-list presenter. On success it updates the
 * presenter's subscribe cursor before the items reach the CarSubscribeView's showSubscribed, and
 * it sets the more-pages flag last. A null response gives a null list and no more pages. Server
 * errors go to onSubscribeResult with their code and message.
 */
package buycar;

import app.view.CarSubscribeView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribeListPresenter;
import cn.callalin.drunkremind.android.model.CarSubscribe;

import network.RequestCallback;

public class SubscribeListCallback extends RequestCallback<PagingResponse<CarSubscribe>> {
    public final SubscribeListPresenter presenter;

    public SubscribeListCallback(SubscribeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PagingResponse<CarSubscribe> carSubscribePagingResponse) {
        presenter.updateSubscribeCursor(carSubscribePagingResponse);
        ((CarSubscribeView) presenter.getView()).showSubscribed(carSubscribePagingResponse != null ? carSubscribePagingResponse.getItemList() : null);
        presenter.getView().hasMorePage(carSubscribePagingResponse != null && carSubscribePagingResponse.isHasMore());
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onSubscribeResult(code, msg);
    }

    @Override
    public void onNetError(String message) {
        presenter.getView().onUnsubscribeFailed(message);
    }
}
