/*
 * Routes app events inside the process through LocalBroadcastManager, using each event's class
 * name as the intent action. register subscribes a receiver to a set of event classes, send
 * broadcasts one event object stored under EVENT_EXTRA_NAME, and unregister drops every
 * registration of that receiver. A receiver sees only events sent after it was registered.
 */
package event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.drunkremind.android.lib.utils.event.Event;
import cn.callalin.drunkremind.android.lib.utils.event.EventBroadcastReceiver;

public class EventBus {
    /**
     * Extra key under which send stores the event object, so receivers must read it back with this
     * same key.
     */
    public static final String EVENT_EXTRA_NAME = "__event_object";

    /**
     * 注册事件监听器。
     * @param eventClasses 需要监听的事件
     */
    public static void register(Context context, EventBroadcastReceiver receiver, Class<? extends Event>... eventClasses) {
        // A null or empty class list registers nothing, so the receiver stays unsubscribed.
        if (eventClasses == null || eventClasses.length == 0) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        for (Class<? extends Event> eventClz : eventClasses) {
            // Matching is by exact class name: send uses the event's runtime class, so registering
            // a base class does not deliver its subclasses.
            intentFilter.addAction(eventClz.getName());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销事件监听器。
     */
    public static void unregister(Context context, EventBroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 发出事件通知
     */
    public static <T extends Event> void send(Context context, T event) {
        Intent intent = new Intent();
        intent.setAction(event.getClass().getName());
        intent.putExtra(EVENT_EXTRA_NAME, event);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
