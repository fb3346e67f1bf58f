/*
 * Broadcast event for a location change, identified by its ACTION string.
 */
package cn.callalin.bitauto.carserial.carmodel.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class LocationChangedBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_LOCATION_CHANGED";
}
