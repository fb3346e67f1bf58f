/*
 * Calls loadData with 2, the value of SubscribeListContract.REFRESH_LOAD_MORE, when the list nears
 * its end.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.ui.widget.CommonPullToRefreshListView;

/**
 * The profile list: near the end the next page loads.
 */
class ListPreLoadListener implements CommonPullToRefreshListView.PreLoadListener {
    private final SubscribeListActivity activity;

    ListPreLoadListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreLoad() {
        activity.loadData(2);
    }
}
