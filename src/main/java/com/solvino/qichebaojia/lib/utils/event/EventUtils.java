/*
 * Delivers Event objects inside the process through LocalBroadcastManager. send puts the event
 * into an Intent whose action comes from getAction. registerReceiver builds an IntentFilter from
 * the same rule for each event type, so sender and receiver agree on the action without sharing a
 * constant. unregisterReceiver removes the receiver from every action it was registered for in one
 * call.
 */
package com.solvino.qichebaojia.lib.utils.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Sends events as local broadcasts and registers receivers for event types.
 */
public class EventUtils {
    /**
     * The same extras that cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver reads,
     * so both receivers understand one broadcast.
     */
    static final String EXTRA_IS_BROADCAST_EVENT = "bitauto__is_broadcast_event";
    static final String EXTRA_EVENT_DATA = "bitauto__broadcast_event_data";

    public static <E extends Event> void send(Context context, E event) {
        // The action comes from the runtime class, so a subclass without its own ACTION uses its
        // own name, not its parent's.
        Intent intent = new Intent(getAction(event.getClass()));
        // Marks the broadcast as an event for receivers that read this flag;
        // EventBroadcastReceiver itself reads only the data extra.
        intent.putExtra(EXTRA_IS_BROADCAST_EVENT, true);
        intent.putExtra(EXTRA_EVENT_DATA, event);
        // Delivery stays in this process; sendBroadcast returns at once and the receivers run
        // later on the main thread.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @SafeVarargs
    public static void registerReceiver(Context context, EventBroadcastReceiver receiver,
                                        Class<? extends Event>... eventTypes) {
        // With no event types the filter would be empty, so such a call does nothing.
        if (context == null || receiver == null || eventTypes == null || eventTypes.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (Class<? extends Event> type : eventTypes) {
            filter.addAction(getAction(type));
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, EventBroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    /**
     * The static ACTION field the event class declares itself, else the class name.
     */
    static String getAction(Class<?> type) {
        try {
            // getDeclaredField looks only at this class, so an ACTION declared in a parent event
            // class is not used.
            Field field = type.getDeclaredField("ACTION");
            if (Modifier.isStatic(field.getModifiers())) {
                // Allows a private ACTION to be read as well.
                field.setAccessible(true);
                Object action = field.get(null);
                // A null or empty ACTION counts as absent, and the class name is used instead.
                if (action != null && action.toString().length() > 0) {
                    return action.toString();
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        // A non-static ACTION field also lands here, since reading it would need an instance.
        return type.getName();
    }
}
