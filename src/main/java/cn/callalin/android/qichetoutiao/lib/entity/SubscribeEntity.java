/*
 * Subscription row; objectId is a boxed Long and can be null, unlike the primitive subscribeId.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A subscription of the user (table t_subscribe).
 */
public class SubscribeEntity extends IdEntity {
    public long subscribeId;
    public Long objectId;
    public int type;
    public long lastUpdateTime;
    public String name;
    public String avatar;
}
