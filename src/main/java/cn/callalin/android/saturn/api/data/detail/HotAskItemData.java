/*
 * Bean pairing a hot ask's topic id with its title, enough to list the ask and point at its topic.
 */
package cn.callalin.android.saturn.api.data.detail;

import java.io.Serializable;

/**
 * One of the hot asks shown under an ask's answers.
 */
public class HotAskItemData implements Serializable {
    /**
     * Id of the topic the ask belongs to; 0 until set.
     */
    private long topicId;
    private String title;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
