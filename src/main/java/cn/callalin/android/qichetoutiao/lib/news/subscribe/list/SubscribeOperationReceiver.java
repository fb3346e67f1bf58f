/*
 * Listens for subscribe broadcasts and redraws the list's rows so they show the new state. The
 * intent's contents are not read.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A subscription changed somewhere: the rows show it.
 */
class SubscribeOperationReceiver extends BroadcastReceiver {
    private final SubscribeListActivity activity;

    SubscribeOperationReceiver(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The adapter may not exist yet, for example before the first load, so a broadcast then
        // does nothing.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
