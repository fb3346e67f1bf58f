/*
 * Queued event row: articleId, an int actionType, its createTime and an optional extra string.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A user action on an article waiting to be reported (table t_event).
 */
public class EventEntity extends IdEntity {
    public long articleId;
    public int actionType;
    public long createTime;
    public String extra;
}
