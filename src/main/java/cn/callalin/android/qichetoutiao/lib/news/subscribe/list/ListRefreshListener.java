/*
 * Calls loadData with 1, the pull-down code among the contract's refresh types.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.ui.widget.CommonPullToRefreshListView;

/**
 * The profile list: pull down reloads the list.
 */
class ListRefreshListener implements CommonPullToRefreshListView.RefreshListener {
    private final SubscribeListActivity activity;

    ListRefreshListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(1);
    }
}
