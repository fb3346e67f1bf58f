/*
 * Holds one MessageUnreadInfo made when the class loads and returns that same instance on every
 * call.
 */
package app.unread;

import cn.callalin.android.message.view.MessageUnreadInfo;

/**
 * The unread message counts. Nothing in this app marks messages unread, so both stay 0.
 */
public class UnreadMessageHelper {

    private static volatile MessageUnreadInfo unreadInfo = new MessageUnreadInfo();

    public static MessageUnreadInfo getUnreadInfo() {
        return unreadInfo;
    }
}
