package cn.callalin.bitauto.base.broadcastevent;

import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * An event of the car prices module sent as a local broadcast (BroadcastEventUtils); it is the
 * library's Event, so the library's screens receive it too. Its action is the class's static ACTION
 * field when it declares one, else the class name.
 */
public abstract class BroadcastEvent extends Event {
}
