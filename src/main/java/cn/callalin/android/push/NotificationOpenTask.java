/*
 * Push receivers post this to the UI thread. When the push has an id, it first queues a background
 * report of the OPEN status. It then sends the PushData in a local broadcast, which
 * NotificationOpenReceivers pick up.
 */
package cn.callalin.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.push.api.JupiterApi;
import cn.callalin.android.push.data.PushData;

/**
 * A push notification was opened: tells the push server (in the background) and the app's
 * NotificationOpenReceivers.
 */
public final class NotificationOpenTask implements Runnable {
    public final BroadcastReceiver receiver;
    public final Context context;
    public final PushData pushData;

    public NotificationOpenTask(BroadcastReceiver receiver, Context context, PushData pushData) {
        this.receiver = receiver;
        this.context = context;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        // A push without an id is still broadcast; it is only left unreported.
        if (pushData.getPushId() != null) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JupiterApi.getInstance().reportPushStatus(pushData.getPushId(), JupiterApi.PushStatus.OPEN);
                    } catch (Exception e) {
                        // The report is best effort; the open itself goes on.
                    }
                }
            });
        }
        Intent intent = new Intent(NotificationOpenReceiver.ACTION_NOTIFICATION_OPEN);
        intent.putExtra(NotificationOpenReceiver.EXTRA_PUSH_DATA, pushData);
        // The broadcast goes out at once, without waiting for the report. Only receivers
        // registered with this process's LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
