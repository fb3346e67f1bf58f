/*
 * Sends events across the app through LocalBroadcastManager, using each event class's name as the
 * action. register builds one filter from a list of classes. send wraps an event in an intent with
 * a marker and the serialized event. matches tells a receiver whether an intent's action belongs
 * to its classes. Each register needs a matching unregister on the same receiver, or
 * LocalBroadcastManager keeps holding it.
 */
package cn.callalin.android.butchermall.base.broadcastevent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

/**
 * Registers BroadcastEventReceivers for event classes and sends events to them, within the app.
 */
public final class BroadcastEventRegistry {
    /**
     * Package-private extra keys: the flag marks an intent as one of these events, and the other
     * key holds the event itself.
     */
    static final String EXTRA_IS_EVENT = "bitauto__is_broadcast_event";
    static final String EXTRA_EVENT_DATA = "bitauto__broadcast_event_data";

    private BroadcastEventRegistry() {
    }

    /**
     * Uses the full class name, so two event classes with the same simple name in different
     * packages stay apart.
     */
    public static String actionOf(Class<? extends BroadcastEvent> eventClass) {
        return eventClass.getName();
    }

    public static void register(Context context, BroadcastEventReceiver receiver,
                                List<Class<? extends BroadcastEvent>> events) {
        IntentFilter filter = new IntentFilter();
        for (Class<? extends BroadcastEvent> event : events) {
            filter.addAction(actionOf(event));
        }
        // An empty list gives a filter with no actions, and the receiver then gets nothing.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * A null receiver (no events were declared) is left alone.
     */
    public static void unregister(Context context, BroadcastEventReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public static boolean matches(List<Class<? extends BroadcastEvent>> events, Intent intent) {
        // A null list, intent or action counts as no match rather than as an error.
        if (events == null || intent == null || intent.getAction() == null) {
            return false;
        }
        for (Class<? extends BroadcastEvent> event : events) {
            if (actionOf(event).equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the event to every receiver registered for its class.
     */
    public static void send(Context context, BroadcastEvent event) {
        // The action comes from the runtime class, so a subclass event reaches only receivers of
        // that exact class.
        Intent intent = new Intent(actionOf(event.getClass()));
        intent.putExtra(EXTRA_IS_EVENT, true);
        // The event is stored as Serializable, so every field it holds must be serializable as
        // well.
        intent.putExtra(EXTRA_EVENT_DATA, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
