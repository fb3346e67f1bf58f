/*
 * Stand-in for the used-car SDK's event receiver (outside code no registry serves): the receiver
 * event.EventBus registers for the events' actions; a subclass reads the event from the intent's
 * event.EventBus.EVENT_EXTRA_NAME extra.
 */
package cn.callalin.drunkremind.android.lib.utils.event;

import android.content.BroadcastReceiver;

public abstract class EventBroadcastReceiver extends BroadcastReceiver {
}
