/*
 * Requests the sales ranking of one group and routes the outcome to the view. On success loading
 * is hidden and the serials are delivered, while a network error and an API failure each get their
 * own callback. Every callback checks the view first, since it may have detached before the
 * request finished.
 */
package com.solvino.qichebaojia.lib.app.rank.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingByGroupView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSalesRankingByGroupRequester;

import java.util.List;

/**
 * 一个排行分组的销量排行
 */
public class SalesRankingByGroupPresenter extends BasePresenter<ISalesRankingByGroupView> {

    public SalesRankingByGroupPresenter(ISalesRankingByGroupView view) {
        super(view);
    }

    public void getSalesRankingByGroupList(String groupId) {
        if (getView() != null) {
            getView().showLoading();
        }
        // Only the success path calls hideLoading; on either failure the view must clear its own
        // loading state.
        new GetSalesRankingByGroupRequester(groupId).request(new McbdRequestCallback<List<SerialEntity>>() {
            @Override
            public void onApiSuccess(List<SerialEntity> data) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().updateSalesRankingList(data);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (getView() != null) {
                    getView().onNetError();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (getView() != null) {
                    getView().updateSalesRankingListFailed();
                }
            }
        });
    }
}
