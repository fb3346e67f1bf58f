/*
 * Stand-in for the used-car SDK's presenter of a filter's subscription (outside code no registry
 * serves): the view its callback reports to.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import app.ui.common.BasePresenter;

import mvp.BaseView;

public class SubscribePresenter extends BasePresenter<SubscribePresenter.SubscribeView> {

    /** Whether the shown filter is subscribed. */
    public interface SubscribeView extends BaseView {
        void showSubscribeState(Boolean subscribed);

        void showSubscribeStateError(int code, String msg);

        void showSubscribeStateNetError(String message);
    }
}
