/*
 * Loads condition search results page by page for an IConditionSelectCarResultView.
 * getSelectCarResult starts from cursor 0, while getMoreSelectCarResult sends the cursor saved
 * from the last successful answer, so it must follow a first load with the same param and
 * sortType. Each answer stores the next cursor and tells the view whether more pages exist. Every
 * callback first checks isAttached, so a detached view is not touched.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarResultView;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarResultRequester;
import com.solvino.qichebaojia.lib.model.network.response.ConditionSelectCarResultRsp;

/**
 * 条件选车结果：the first page from the start, further pages from the cursor of the last answer.
 */
public class ConditionSelectCarResultPresenter extends BasePresenter<IConditionSelectCarResultView> {

    /**
     * Position the server returned with the latest page; 0 means start from the first page.
     */
    private long cursor;

    public void getSelectCarResult(ConditionSelectCarParam param, int sortType) {
        // Reset before the request, so a new search, e.g. after the sort changes, never continues
        // from the old results' position.
        cursor = 0;
        ConditionSelectCarResultRequester requester = new ConditionSelectCarResultRequester(param, sortType);
        requester.request(new McbdRequestCallback<ConditionSelectCarResultRsp>() {
            @Override
            public void onApiSuccess(ConditionSelectCarResultRsp data) {
                if (!isAttached()) {
                    return;
                }
                // A null first page is shown as no results with no further pages.
                if (data == null) {
                    getView().onGetResult(null);
                    getView().hasMorePage(false);
                    return;
                }
                // Kept for the next getMoreSelectCarResult call, which sends it back to the
                // server.
                cursor = data.getCursor();
                getView().onGetResult(data.getItemList());
                getView().hasMorePage(data.isHasMore());
            }

            @Override
            public void onNetError(String msg) {
                if (isAttached()) {
                    getView().onGetResultNetError(msg);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (isAttached()) {
                    getView().onGetResultError(errorCode, msg);
                }
            }
        });
    }

    public void getMoreSelectCarResult(ConditionSelectCarParam param, int sortType) {
        ConditionSelectCarResultRequester requester = new ConditionSelectCarResultRequester(param, sortType);
        // The cursor from the last answer tells this request where the previous page ended.
        requester.setCursor(cursor);
        requester.request(new McbdRequestCallback<ConditionSelectCarResultRsp>() {
            @Override
            public void onApiSuccess(ConditionSelectCarResultRsp data) {
                if (!isAttached()) {
                    return;
                }
                // A null further page leaves the items already shown as they are and only stops
                // paging.
                if (data == null) {
                    getView().hasMorePage(false);
                    return;
                }
                cursor = data.getCursor();
                getView().onGetMoreResult(data.getItemList());
                getView().hasMorePage(data.isHasMore());
            }

            @Override
            public void onNetError(String msg) {
                if (isAttached()) {
                    getView().onGetMoreResultNetError(msg);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (isAttached()) {
                    getView().onGetMoreResultError(errorCode, msg);
                }
            }
        });
    }
}
