/*
 * Base receiver that splits incoming intents in two: intents flagged as broadcast events have
 * their serialized event extracted and passed to the event overload, and any other intent goes
 * unchanged to the intent overload.
 */
package cn.callalin.bitauto.base.broadcastevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BroadcastEventReceiver extends BroadcastReceiver {

    public static final String EXTRA_IS_BROADCAST_EVENT = "bitauto__is_broadcast_event";
    public static final String EXTRA_EVENT_DATA = "bitauto__broadcast_event_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag defaults to false, so an intent without it is treated as a plain intent.
        if (intent.getBooleanExtra(EXTRA_IS_BROADCAST_EVENT, false)) {
            BroadcastEvent event = (BroadcastEvent) intent.getSerializableExtra(EXTRA_EVENT_DATA);
            handleBroadcastEvent(event);
        } else {
            handleBroadcastEvent(intent);
        }
    }

    public abstract void handleBroadcastEvent(BroadcastEvent event);

    public abstract void handleBroadcastEvent(Intent intent);

}
