/*
 * Turns list scroll events into fragment calls: every position change goes to onListScrolled to
 * decide on loading more, and each state change becomes two flags, idle and finger drag, so a
 * fling counts as neither.
 */
package ui.pagelist;

import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final BaseAsyncListFragment owner;

    public ListScrollListener(BaseAsyncListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.onListScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.onScrollIdleChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState,
                AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState);
    }
}
