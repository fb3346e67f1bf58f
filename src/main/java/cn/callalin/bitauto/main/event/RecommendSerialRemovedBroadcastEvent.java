/*
 * Broadcast event whose action string announces that a recommended car serial was removed.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class RecommendSerialRemovedBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_SERIAL";

}
