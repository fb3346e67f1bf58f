/*
 * Reads activity.adapter on every call instead of keeping its own copy, so the list always gets
 * whatever adapter the activity holds at that moment.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.ui.adapter.BaseListAdapter;
import cn.callalin.android.ui.widget.CommonPullToRefreshListView;

/**
 * Hands the profile list its adapter.
 */
class ListItemListener implements CommonPullToRefreshListView.ItemListener {
    private final SubscribeListActivity activity;

    ListItemListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseListAdapter getAdapter() {
        return activity.adapter;
    }
}
