/* Stand-in for the Xiaomi push SDK (a push service that cannot be had here): the receiver base class. The service's
 * broadcasts are plain intents with an "event" extra ("passThrough" or "clicked") and the message's fields as extras. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("messageId"),
                intent.getStringExtra("title"), intent.getStringExtra("content"));
        // Every event but "clicked" goes to the pass-through callback here, while the SDK also
        // reports arrivals and registration results to their own callbacks.
        if ("clicked".equals(intent.getStringExtra("event"))) {
            onNotificationMessageClicked(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
