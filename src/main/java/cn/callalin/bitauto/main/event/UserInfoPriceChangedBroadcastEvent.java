/*
 * Broadcast event whose action string announces a change to the user's price information.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class UserInfoPriceChangedBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED";
}
