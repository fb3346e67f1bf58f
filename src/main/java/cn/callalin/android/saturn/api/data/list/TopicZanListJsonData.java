package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;

/**
 * One who liked a topic, in the topic's list of likes: a user row as the follow list shows it.
 */
public class TopicZanListJsonData extends FollowUserJsonData {
}
