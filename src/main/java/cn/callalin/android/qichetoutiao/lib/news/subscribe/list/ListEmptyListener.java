/*
 * Calls the activity's loadData with 0, the first-load code in SubscribeListContract, when the
 * empty list is tapped.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.ui.widget.CommonPullToRefreshListView;

/**
 * The profile list: a tap on the empty list loads it again.
 */
class ListEmptyListener implements CommonPullToRefreshListView.EmptyListener {
    private final SubscribeListActivity activity;

    ListEmptyListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyClick() {
        activity.loadData(0);
    }
}
