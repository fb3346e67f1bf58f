/*
 * Base receiver that unpacks an Event from a local broadcast; subclasses implement handleEvent and
 * are registered through EventUtils.registerReceiver.
 */
package com.solvino.qichebaojia.lib.utils.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the events sent by EventUtils.send and hands each one to handleEvent.
 */
public abstract class EventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object event = intent.getSerializableExtra(EventUtils.EXTRA_EVENT_DATA);
        // A missing extra, or one of another type, is dropped without notice, so handleEvent only
        // ever sees an Event.
        if (event instanceof Event) {
            handleEvent((Event) event);
        }
    }

    public abstract void handleEvent(Event event);
}
