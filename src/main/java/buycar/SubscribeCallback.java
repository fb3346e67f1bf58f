/*
 * Reports the result of a subscribe-state request to the presenter's view, with one view method
 * per outcome. On success it passes the Boolean state as received. On a server error it passes the
 * code and message, and on a network failure it passes the message alone.
 */
package buycar;

import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribePresenter;

import network.RequestCallback;

public class SubscribeCallback extends RequestCallback<Boolean> {
    public final SubscribePresenter presenter;

    public SubscribeCallback(SubscribePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        presenter.getView().showSubscribeState(aBoolean);
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showSubscribeStateError(code, msg);
    }

    @Override
    public void onNetError(String message) {
        presenter.getView().showSubscribeStateNetError(message);
    }
}
