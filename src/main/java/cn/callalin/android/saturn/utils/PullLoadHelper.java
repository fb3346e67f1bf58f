/*
 * A scroll listener that asks its LoadCallback for the next page when the list's last row comes
 * into view. The loading flag is set before loadMore and cleared only by onLoaded. The caller must
 * therefore call onLoaded after every load, success or failure, or no further page is asked for.
 * hasMore starts false, so nothing loads until the first onLoaded(true).
 */
package cn.callalin.android.saturn.utils;

import android.widget.AbsListView;
import android.widget.Adapter;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * Loads the next page of a list when it is scrolled to its end, once at a time, with the list's
 * footer telling that it loads, that more can come or that nothing more does.
 */
public class PullLoadHelper implements AbsListView.OnScrollListener {
    private final AbsListView listView;
    private final Adapter adapter;
    private final CommonFetchMoreController.MoreView moreView;
    private final LoadCallback callback;
    private boolean hasMore;
    private boolean loading;

    public PullLoadHelper(AbsListView listView, Adapter adapter, CommonFetchMoreController.MoreView moreView,
                          LoadCallback callback) {
        this.listView = listView;
        this.adapter = adapter;
        this.moreView = moreView;
        this.callback = callback;
        // Takes over the list's single scroll listener, replacing any listener set earlier.
        listView.setOnScrollListener(this);
        moreView.showMessage("");
    }

    /** A page came (or failed): whether another one can be asked for. */
    public void onLoaded(boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
        moreView.showMessage(hasMore ? "上拉加载更多" : "没有更多了");
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!hasMore || loading || totalItemCount == 0 || adapter.getCount() == 0) {
            return;
        }
        // Example: first visible row 10, 5 rows visible and 15 rows in all gives 15 >= 15, so the
        // last row is showing and one load starts.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            moreView.showLoading();
            callback.loadMore();
        }
    }

    public interface LoadCallback {
        void loadMore();
    }
}
