/*
 * Adds to BasePresenter the paging state for a list: the cursor that marks where the next page
 * starts, and whether the server reported more pages.
 */
package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.model.network.response.BasePagingRsp;

/**
 * A presenter of a paged list: keeps the cursor of the next page and whether there is one.
 */
public class BasePagingPresenter<V extends IBasePagingView> extends BasePresenter<V> {
    /**
     * Starts at 0 and holds whatever cursor the last answer carried.
     */
    protected long cursor;
    protected boolean hasMore = true;

    public void resetPageInfo() {
        // Puts paging back to its starting values (cursor 0, more pages expected), as before the
        // first page is loaded.
        cursor = 0;
        hasMore = true;
    }

    /**
     * A null answer leaves the paging as it was.
     */
    public void readPageInfo(BasePagingRsp rsp) {
        if (rsp != null) {
            cursor = rsp.getCursor();
            hasMore = rsp.isHasMore();
        }
    }
}
