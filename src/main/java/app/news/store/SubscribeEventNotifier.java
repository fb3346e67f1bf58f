/*
 * Sends a broadcast carrying only the subscribe event action, inside the app's own process, using
 * the context held by CallalinConfig, each time it is run.
 */
package app.news.store;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Tells the screens that a subscription reminder was recorded.
 */
class SubscribeEventNotifier implements Runnable {
    @Override
    public void run() {
        // Being a local broadcast, the action reaches only receivers registered with
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent(NewsEvents.ACTION_SUBSCRIBE_EVENT));
    }
}
