/*
 * Serializable holder for the three ids of a page location; ids that were never set read as 0.
 */
package cn.callalin.android.saturn.newly.topic.privilege;

import java.io.Serializable;

/**
 * The ids a page location carries: club, topic and tag.
 */
public class PageData implements Serializable {

    private long clubId;
    private long topicId;
    private long tagId;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }
}
