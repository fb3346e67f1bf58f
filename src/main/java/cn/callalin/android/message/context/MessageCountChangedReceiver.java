/*
 * Bridges a local broadcast to a MessageCountListener. register subscribes an instance to the
 * count-changed action on the app's broadcast manager, and onReceive forwards every match to the
 * listener. unregister must be given the same instance to stop delivery.
 */
package cn.callalin.android.message.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.AppConfig;

/**
 * Listens, in the app's local broadcasts, for the message centre's count change and tells its
 * listener.
 */
public class MessageCountChangedReceiver extends BroadcastReceiver {
    /**
     * Senders must use exactly this action string, because the filter built in register matches
     * only on it.
     */
    public static final String ACTION_MESSAGE_COUNT_CHANGED = "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED";

    private final MessageCountListener listener;

    public MessageCountChangedReceiver(MessageCountListener listener) {
        this.listener = listener;
    }

    public static void register(MessageCountChangedReceiver receiver) {
        AppConfig.getBroadcastManager().registerReceiver(receiver, new IntentFilter(ACTION_MESSAGE_COUNT_CHANGED));
    }

    public static void unregister(MessageCountChangedReceiver receiver) {
        AppConfig.getBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are ignored, so the listener has to read the new count for itself.
        listener.messageCountChanged();
    }
}
