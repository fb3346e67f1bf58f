/*
 * Loads a series' car tasks one page at a time and passes each outcome to the attached view.
 * getCarTask resets the inherited paging state and asks for the first page. getMoreCarTask sends
 * the inherited cursor without resetting it, so it is called after a first load. On success, both
 * read page info from the response before telling the view whether more pages exist.
 */
package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.IGetCarTaskView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetCarTaskRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetCarTaskRsp;

public class GetCarTaskPresenter extends BasePagingPresenter<IGetCarTaskView> {

    public void getCarTask(long serialId) {
        // Clears the paging state first, so a fresh load does not continue from a cursor left by
        // an earlier request.
        resetPageInfo();
        new GetCarTaskRequester(serialId).request(new McbdRequestCallback<GetCarTaskRsp>() {
            @Override
            public void onNetError(String message) {
                // Network failures and API failures go to separate view methods, so the view can
                // tell a connection problem from a server error code.
                getView().onGetCarTaskNetError(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetCarTaskError(code, message);
            }

            @Override
            public void onApiSuccess(GetCarTaskRsp rsp) {
                // Page info is read before the view callbacks, so hasMore reflects this response
                // when hasMorePage is called.
                readPageInfo(rsp);
                getView().onGetCarTask(rsp.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }

    public void getMoreCarTask(long serialId) {
        GetCarTaskRequester requester = new GetCarTaskRequester(serialId);
        // Unlike getCarTask, nothing is reset here, and the request carries the current cursor.
        requester.setCursor(cursor);
        requester.request(new McbdRequestCallback<GetCarTaskRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetMoreCarTaskNetError(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetMoreCarTaskError(code, message);
            }

            @Override
            public void onApiSuccess(GetCarTaskRsp rsp) {
                readPageInfo(rsp);
                getView().onGetMoreCarTask(rsp.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }


}
