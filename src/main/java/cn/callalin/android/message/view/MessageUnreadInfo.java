/*
 * A Lombok @Data holder of two unread counts, both zero until set.
 */
package cn.callalin.android.message.view;

import lombok.Data;

/**
 * The unread messages: those of the message groups and the extra ones.
 */
@Data
public class MessageUnreadInfo {
    private int unreadCount;
    private int extraUnreadCount;
}
