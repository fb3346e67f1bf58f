/*
 * Compares the logged-in user's Callalin id with the topic's user id. No user, no topic or a null
 * id answers false.
 */
package cn.callalin.android.saturn.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Whether the logged-in user wrote a topic.
 */
public class TopicAuthorUtils {

    public static boolean isAuthor(TopicListJsonData topic) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user != null && topic != null && user.getCallalinId() != null
                && user.getCallalinId().equals(topic.getUserId());
    }
}
