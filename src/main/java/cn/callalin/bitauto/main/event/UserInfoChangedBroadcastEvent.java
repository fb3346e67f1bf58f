/*
 * Broadcast event whose action string announces that the user's profile information changed.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class UserInfoChangedBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_USER_INFO_CHANGED";
}
