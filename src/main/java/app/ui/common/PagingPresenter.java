/*
 * Presenter that remembers the page count, more-pages flag, cursor and total from the last paging
 * response it is given.
 */
package app.ui.common;

import cn.callalin.android.framework.video.lib.common.model.entity.BasePagingResponse;

/**
 * 支持分页的presenter，可在数据返回后调用{@link #updatePageInfo(BasePagingResponse)}方法更新页码信息。
 */
public class PagingPresenter<T extends PagingView> extends BasePresenter<T> {
    public long pageCount;
    public boolean hasMore;
    public long cursor;
    public int total;

    public void updatePageInfo(BasePagingResponse paging) {
        // A null response keeps the previous values.
        if (paging != null) {
            pageCount = paging.getPageCount();
            hasMore = paging.isHasMore();
            cursor = paging.getCursor();
            total = paging.getTotal();
        }
    }

    public void resetPageInfo() {
        pageCount = 0;
        // hasMore is reset to true, so a reset state reads as having more pages until a response
        // says otherwise.
        hasMore = true;
        cursor = 0;
        total = 0;
    }
}
