/*
 * Stand-in for the used-car SDK's presenter of the subscriptions list (outside code no registry
 * serves): the view its callbacks report to and the paging of the pages they bring.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import app.ui.common.PagingPresenter;
import app.view.CarSubscribeView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;

public class SubscribeListPresenter extends PagingPresenter<CarSubscribeView> {
    public void updateSubscribeCursor(PagingResponse<?> response) {
        updatePageInfo(response);
    }
}
