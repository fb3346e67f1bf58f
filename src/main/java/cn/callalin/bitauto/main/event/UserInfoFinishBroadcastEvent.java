/*
 * Broadcast event whose action string signals the first completion of the user's information.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class UserInfoFinishBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_FIRST_USER_INFO_FINISH";
}
