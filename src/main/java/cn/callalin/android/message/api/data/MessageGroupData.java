/*
 * A plain data holder for one message group from the server; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.callalin.android.message.api.data;

import lombok.Data;

/**
 * A message group as the message server sends it: its id, texts, icon, where it leads, its
 * priority and attribute, when it expires and was last updated (ms).
 */
@Data
public class MessageGroupData {
    private String groupId;
    private String title;
    private String description;
    private String iconUrl;
    private String actionUrl;
    private String eventName;
    /**
     * Both int fields default to 0 when the server leaves them out.
     */
    private int attribute;
    private int priority;
    private long expiredDate;
    private long lastUpdateTime;
}
