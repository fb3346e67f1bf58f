/*
 * Bridges XRecyclerView loading events to its fragment; load more and refresh are both ignored
 * while a refresh runs, and refresh sets the flag before calling onRefresh.
 */
package ui.pagelist;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

public class XRecyclerLoadListener implements XRecyclerView.LoadingListener {
    public final BaseXRecyclerFragment owner;

    public XRecyclerLoadListener(BaseXRecyclerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (!BaseXRecyclerFragment.isRefreshing(owner)) {
            owner.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (!BaseXRecyclerFragment.isRefreshing(owner)) {
            BaseXRecyclerFragment.setRefreshing(owner, true);
            owner.onRefresh();
        }
    }
}
