/*
 * Holds one message group row for the message database as plain fields read and set through
 * getters and setters. Its groupId string is the value MessageItemEntity also stores, so that
 * string ties the items to their group.
 */
package cn.callalin.android.saturn.core.compatible.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A message group as kept in the message database (table t_message_group): its id, title, icon,
 * where it leads, when it was last updated and when it expires (0 or less: never).
 */
public class MessageGroupEntity extends IdEntity {
    /**
     * The items of this group carry the same value in MessageItemEntity.groupId.
     */
    private String groupId;
    private String title;
    private String description;
    private String iconUrl;
    private String actionUrl;
    private String eventName;
    private int attribute;
    private int priority;
    private long expiredDate;
    private long lastUpdateTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
