/*
 * Base class for receivers of the notification-open broadcast. Once registered with INTENT_FILTER,
 * it reads the PushData extra and passes it to the subclass, skipping intents that carry none.
 */
package cn.callalin.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.push.data.PushData;

/**
 * Receives the in-app broadcast sent when the user opens a push notification, with its PushData.
 */
public abstract class NotificationOpenReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_OPEN = "cn.callalin.android.push.ACTION_NOTIFICATION_OPEN";
    public static final String EXTRA_PUSH_DATA = "push_data";
    public static final IntentFilter INTENT_FILTER = new IntentFilter(ACTION_NOTIFICATION_OPEN);

    @Override
    public void onReceive(Context context, Intent intent) {
        // NotificationOpenTask puts the extra as a Serializable. The cast throws if some other
        // type is stored under this key.
        PushData pushData = (PushData) intent.getSerializableExtra(EXTRA_PUSH_DATA);
        if (pushData != null) {
            onNotificationOpened(context, pushData);
        }
    }

    protected abstract void onNotificationOpened(Context context, PushData pushData);
}
