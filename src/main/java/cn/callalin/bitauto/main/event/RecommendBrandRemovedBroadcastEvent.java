/*
 * Broadcast event whose action string announces that a recommended brand was removed.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class RecommendBrandRemovedBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_BRAND";
}
