/* Stand-in for the Alibaba cloud push SDK (a push service that cannot be had here): the receiver base class. The
 * service's broadcasts are plain intents with an "event" extra (notification, message, opened, removed) and their fields as extras;
 * nothing here talks to a push server. */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.alibaba.push2.action.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if ("notification".equals(event)) {
            Map<String, String> extras = null;
            Bundle bundle = intent.getBundleExtra("extraMap");
            if (bundle != null) {
                extras = new HashMap<>();
                for (String key : bundle.keySet()) {
                    extras.put(key, String.valueOf(bundle.get(key)));
                }
            }
            onNotification(context, title, summary, extras);
        } else if ("message".equals(event)) {
            onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, intent.getStringExtra("content")));
        } else if ("opened".equals(event)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
        } else if ("removed".equals(event)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
