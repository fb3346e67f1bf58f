/*
 * Holds only the ACTION constant; adds no state or behaviour to BroadcastEvent.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

/**
 * Action string that receivers match to switch to the car library (车型库).
 */
public class ActionToCarBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY";
}
