/*
 * Stand-in for the used-car SDK's presenter of the list filter (outside code no registry serves):
 * the view its count callback reports to.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import app.ui.common.BasePresenter;

import mvp.BaseView;

public class BuyCarFilterPresenter extends BasePresenter<BuyCarFilterPresenter.FilterView> {

    /** The filter page: how many used cars the filter of a request finds. */
    public interface FilterView extends BaseView {
        void onGetCount(int total, long requestId);

        void onGetCountFailed();
    }
}
