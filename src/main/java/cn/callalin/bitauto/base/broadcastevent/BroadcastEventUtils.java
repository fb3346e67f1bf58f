/*
 * Sends and receives BroadcastEvent objects through LocalBroadcastManager, so they stay inside the
 * app process. Each event class maps to one action string: the value of its static ACTION field
 * when that is present and non-empty, otherwise its fully qualified class name. sendBroadcastEvent
 * puts the event into the intent extras along with the flag that BroadcastEventReceiver checks.
 * registerReceivers builds its filter from the same mapping, so senders and receivers agree on the
 * actions.
 */
package cn.callalin.bitauto.base.broadcastevent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class BroadcastEventUtils {

    public static void registerReceivers(Context context, BroadcastEventReceiver receiver, List<Class<? extends BroadcastEvent>> eventTypeList) {
        // A null or empty list registers nothing, so the receiver then gets no events.
        if (!CollectionUtils.isEmpty(eventTypeList)) {
            IntentFilter intentFilter = new IntentFilter();
            for (Class<? extends BroadcastEvent> eventType : eventTypeList) {
                String action = getAction(eventType);
                intentFilter.addAction(StringUtils.isEmpty(action) ? eventType.getName() : action);
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregisterReceiver(Context context, BroadcastEventReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public static <E extends BroadcastEvent> void sendBroadcastEvent(Context context, E event) {
        Intent intent = new Intent();
        String action = getAction(event.getClass());
        intent.setAction(StringUtils.isEmpty(action) ? event.getClass().getName() : action);
        intent.putExtra(BroadcastEventReceiver.EXTRA_IS_BROADCAST_EVENT, true);
        intent.putExtra(BroadcastEventReceiver.EXTRA_EVENT_DATA, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns null when the class declares no ACTION field, when that field is not static, or when
     * it cannot be read. Only fields declared directly on the class are looked at, not inherited
     * ones.
     */
    static String getAction(Class<? extends BroadcastEvent> eventType) {
        String action = null;
        try {
            Field actionField = eventType.getDeclaredField("ACTION");
            actionField.setAccessible(true);
            if (Modifier.isStatic(actionField.getModifiers())) {
                action = actionField.get(null).toString();
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return action;
    }
}
