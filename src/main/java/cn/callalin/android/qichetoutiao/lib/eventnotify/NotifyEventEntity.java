/*
 * Stored reminder row, keyed by an event id and linked to a parent event id. It carries a count, a
 * time and a status string.
 */
package cn.callalin.android.qichetoutiao.lib.eventnotify;

import cn.callalin.android.core.db.IdEntity;

/**
 * A red-dot reminder of the news module (table t_notify_event): how many new things wait under
 * an event, which counts towards its parent event.
 */
public class NotifyEventEntity extends IdEntity {
    public String eventId;
    public String parentEventId;
    public int eventNumber;
    public long time;
    public String status;
}
