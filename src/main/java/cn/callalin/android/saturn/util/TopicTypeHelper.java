/*
 * Answers the three type questions asked when images are gathered from a topic. Two of them are
 * fixed at false for every type, so only the vote check, which is passed on to ReplyTopicTypes,
 * can change the outcome.
 */
package cn.callalin.android.saturn.util;

import cn.callalin.android.saturn.utils.ReplyTopicTypes;

/**
 * Which topic types carry which images (TopicListJsonData.getAllImages). The server's topic types
 * are those of {@link ReplyTopicTypes}; none of them is a photo or album topic, so only vote topics
 * (their options' car logos) match here.
 */
public class TopicTypeHelper {

    private TopicTypeHelper() {
    }

    public static boolean isPhotoType(int topicType) {
        return false;
    }

    public static boolean isAlbumType(int topicType) {
        return false;
    }

    public static boolean isVoteType(int topicType) {
        return ReplyTopicTypes.isVote(topicType);
    }
}
