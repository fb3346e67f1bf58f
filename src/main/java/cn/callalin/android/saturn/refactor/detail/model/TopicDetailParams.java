/*
 * Serializable page arguments. The topic id is fixed at construction, while the comment to scroll
 * to can be changed later. The channel id is 0 unless setChannelId is called.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import java.io.Serializable;

/**
 * Which topic a detail page shows: the topic, the comment to scroll to (0 or less: none) and the
 * channel it was opened from.
 */
public class TopicDetailParams implements Serializable {
    private long topicId;
    private long commentId;
    private long channelId;

    /**
     * No setter exists for topicId, so showing a different topic needs a new object.
     */
    public TopicDetailParams(long topicId, long commentId) {
        this.topicId = topicId;
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
