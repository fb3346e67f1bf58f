/*
 * Serializable launch argument of the topic detail page, carried as one intent extra by
 * TopicDetailHelper.launch and read back by initParams. The constructor fixes topic id, type and
 * source club; every other field defaults to 0, false or null and is set before launch. Only the
 * topic type is changed later, once the loaded topic reports its real type.
 */
package cn.callalin.android.saturn.topic.detail;

import java.io.Serializable;

/**
 * What the topic detail page opens: the topic (and its type), the club it was opened from, a reply
 * to scroll to, and the channel entrance shown under the title.
 */
public class Params implements Serializable {
    private int topicType;
    /**
     * No setter, so the topic id is fixed at construction for the page's lifetime.
     */
    private long topicId;
    private long fromClubId;
    /**
     * Stays 0 unless it is set before launch.
     */
    private long commentId;
    private String fromPageName;
    private boolean showKemuTip;
    /**
     * Id and name are set separately; nothing ties them together or checks that both are present.
     */
    private long channelEntranceId;
    private String channelEntranceName;

    public Params(int topicType, long topicId, long fromClubId) {
        this.topicType = topicType;
        this.topicId = topicId;
        this.fromClubId = fromClubId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getFromClubId() {
        return fromClubId;
    }

    public void setFromClubId(long fromClubId) {
        this.fromClubId = fromClubId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getFromPageName() {
        return fromPageName;
    }

    public void setFromPageName(String fromPageName) {
        this.fromPageName = fromPageName;
    }

    public boolean isShowKemuTip() {
        return showKemuTip;
    }

    public void setShowKemuTip(boolean showKemuTip) {
        this.showKemuTip = showKemuTip;
    }

    public long getChannelEntranceId() {
        return channelEntranceId;
    }

    public void setChannelEntranceId(long channelEntranceId) {
        this.channelEntranceId = channelEntranceId;
    }

    public String getChannelEntranceName() {
        return channelEntranceName;
    }

    public void setChannelEntranceName(String channelEntranceName) {
        this.channelEntranceName = channelEntranceName;
    }
}
