package cn.callalin.android.butchermall.base.broadcastevent;

import java.io.Serializable;

/**
 * An event sent to the mall's screens in a local broadcast; each subclass is one event, and its
 * class name is the broadcast's action.
 */
public abstract class BroadcastEvent implements Serializable {
}
