/*
 * Null-checking wrappers over LocalBroadcastManager, so broadcasts stay inside the app's process.
 * A null context turns each call into a no-op.
 */
package app.calmetec.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers receivers for in-app (local) broadcasts and sends them.
 */
public final class ReceiverRegistry {

    private ReceiverRegistry() {
    }

    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        // With no actions nothing is registered, rather than a filter that matches nothing.
        if (context == null || receiver == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // getInstance keeps one manager per process, so a receiver registered with one context
        // still gets broadcasts sent through another.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
