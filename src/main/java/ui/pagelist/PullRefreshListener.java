/*
 * Handles pull gestures: a pull-down starts refreshData only when no refresh is running, setting
 * the refreshing flag first so repeated pulls are ignored until onDataLoaded clears it.
 */
package ui.pagelist;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    public final BaseAsyncListFragment owner;

    public PullRefreshListener(BaseAsyncListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        if (!BaseAsyncListFragment.isRefreshing(owner)) {
            BaseAsyncListFragment.setRefreshing(owner, true);
            owner.refreshData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        // 上拉加载更多由 ListScrollListener 驱动
    }
}
