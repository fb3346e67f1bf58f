/*
 * Footer status logic built on LoadView. Scroll callbacks and refresh taps both lead to loadMore,
 * which calls the listener only while more pages exist and no load is in progress. The status read
 * here is set from outside through setStatus and setHasMore. Each status is shown by one of the
 * four views made in the create methods.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;

/**
 * The footer of a list that loads its next page: it asks the LoadMoreListener for more when the
 * list is scrolled to within the threshold of its end, and shows loading, error, no network or
 * "no more" through its status. A tap on the error or no-network row asks again.
 */
public class LoadMoreView extends LoadView implements AbsListView.OnScrollListener {

    private LoadMoreListener loadMoreListener;
    /**
     * With the default of 1, a load is asked for once the last visible row is within one row of
     * the end.
     */
    private int loadMoreThreshold = 1;
    private boolean hasMore = true;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Taps on the refreshable status views come here, so a retry passes the same hasMore and
        // loading checks as a load started by scrolling.
        setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });
        // Starts in HAS_DATA, the only status in which scrolling starts a load.
        setStatus(Status.HAS_DATA);
    }

    @Override
    protected View createOnLoadingView(Context context, AttributeSet attrs, String className) {
        ProgressAndTextView view = new ProgressAndTextView(context);
        view.setMessage(context.getString(R.string.mcbd__load_more_loading));
        return view;
    }

    @Override
    protected View createNoDataView(Context context, AttributeSet attrs, String className) {
        ProgressAndTextView view = new ProgressAndTextView(context);
        view.getProgressBar().setVisibility(GONE);
        view.setMessage(context.getString(R.string.mcbd__load_more_no_more));
        return view;
    }

    @Override
    protected RefreshableView createLoadErrorView(Context context, AttributeSet attrs, String className) {
        ProgressAndTextView view = new ProgressAndTextView(context);
        view.getProgressBar().setVisibility(GONE);
        view.setMessage(context.getString(R.string.mcbd__load_more_error));
        return view;
    }

    @Override
    protected RefreshableView createNoNetworkView(Context context, AttributeSet attrs, String className) {
        ProgressAndTextView view = new ProgressAndTextView(context);
        view.getProgressBar().setVisibility(GONE);
        view.setMessage(context.getString(R.string.mcbd__load_more_no_network));
        return view;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * How many rows before the end of the list the next page is asked for.
     */
    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * With no more pages the footer says so and no more are asked for.
     */
    public void setHasMore(boolean hasMore) {
        // Setting true only clears NO_DATA; a loading or error status stays as it is.
        this.hasMore = hasMore;
        if (!hasMore) {
            setStatus(Status.NO_DATA);
        } else if (getStatus() == Status.NO_DATA) {
            setStatus(Status.HAS_DATA);
        }
    }

    private void loadMore() {
        // Blocks a second request while one is loading; with no listener the call does nothing.
        if (hasMore && getStatus() != Status.ON_LOADING && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Left empty because loading is decided from row positions in onScroll, not from scroll state
     * changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Errors wait for a tap, so a failing page is not asked for again on every scroll.
        if (totalItemCount > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - loadMoreThreshold
                && getStatus() == Status.HAS_DATA) {
            // Example: 20 rows including the footer, threshold 1, and rows 12 to 18 visible give
            // 12 + 7 = 19 >= 20 - 1, so a load is asked for.
            loadMore();
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
