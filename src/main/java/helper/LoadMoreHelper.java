/*
 * Scroll listener that asks for the next page when a ListView stops scrolling with its last
 * position in view. The more view is added as a non-selectable footer. setHasMore and reset set
 * both the hasMore flag and the footer's visibility, and the flag decides whether loadMore is
 * called.
 */
package helper;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Loads the next page when a list is scrolled to its last row: the more view is the list's footer,
 * and the listener is asked for the page while there is more to load.
 */
public class LoadMoreHelper implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void loadMore();
    }

    private final ListView listView;
    private final View moreView;
    private final LoadMoreListener listener;
    private boolean hasMore = true;

    public LoadMoreHelper(ListView listView, BaseAdapter adapter, View moreView, LoadMoreListener listener) {
        this.listView = listView;
        this.moreView = moreView;
        this.listener = listener;
        // Added before the adapter is set. The null data and false make the footer non-selectable.
        listView.addFooterView(moreView, null, false);
        moreView.setVisibility(View.GONE);
        listView.setOnScrollListener(this);
    }

    /**
     * A page has arrived: the footer stays while more pages can come.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // A false value hides the footer and stops further loadMore calls until reset.
        moreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Back to the first page: the footer hides until a page says there is more.
     */
    public void reset() {
        // hasMore is true again so the first page can be asked for, but the footer stays hidden
        // until setHasMore(true).
        hasMore = true;
        moreView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && hasMore
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            listener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pages are asked for when scrolling stops at the end
    }

    public ListView getListView() {
        return listView;
    }
}
