/*
 * Turns a list request's result into the page's load view state, and calls showList only when rows
 * came back.
 */
package com.solvino.qichebaojia.lib.app.base;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/**
 * A list page's answer on its load view: the list when it has rows, else no data, no network or
 * the error.
 */
public abstract class LoadViewListCallback<T> extends McbdRequestCallback<List<T>> {
    private final BaseActivity page;

    public LoadViewListCallback(BaseActivity page) {
        this.page = page;
    }

    protected abstract void showList(List<T> list);

    @Override
    public void onApiSuccess(List<T> data) {
        // A null list or an empty list both mean NO_DATA, and showList is not called.
        if (CollectionUtils.isEmpty(data)) {
            page.getLoadView().setStatus(LoadView.Status.NO_DATA);
            return;
        }
        // The load view is moved to HAS_DATA before the rows are handed to showList.
        page.hideLoadView();
        showList(data);
    }

    @Override
    public void onNetError(String msg) {
        // The message is ignored; a network failure always shows the no-network state, and any
        // other failure shows ERROR.
        page.getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onFailLoaded(int errorCode, String msg) {
        page.getLoadView().setStatus(LoadView.Status.ERROR);
    }
}
