/*
 * Badge row tying a count to a subscribeId and objectId, with the time it was last updated.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * The unread count of a subscription (table t_subscribe_badge).
 */
public class SubscribeBadgeEntity extends IdEntity {
    public long subscribeId;
    public long objectId;
    public int count;
    public long updateTime;
}
