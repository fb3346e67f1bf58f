/*
 * Holds one message row for the message database as plain getter and setter fields; groupId ties
 * the message to its MessageGroupEntity and itemId names the message.
 */
package cn.callalin.android.saturn.core.compatible.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * One message of a group as kept in the message database (table t_message_item): the group and
 * item ids, when it was posted, how it is shown, its extra data as JSON and its counter url.
 */
public class MessageItemEntity extends IdEntity {
    private String groupId;
    private String itemId;
    private long postTime;
    private int showType;
    /**
     * The extra data as JSON text; it is stored and returned as given, with no parsing here.
     */
    private String content;
    private String counterUrlRename;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCounterUrlRename() {
        return counterUrlRename;
    }

    public void setCounterUrlRename(String counterUrlRename) {
        this.counterUrlRename = counterUrlRename;
    }
}
