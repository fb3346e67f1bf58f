/*
 * A plain Serializable bean of three counts with getters and setters and no checks.
 */
package cn.callalin.android.saturn.api.data;

import java.io.Serializable;

/**
 * Counts of the whole community.
 */
public class TotalCountInfoJsonData implements Serializable {

    /**
     * The fields are primitive ints, so a count that was never set reads as 0 rather than null.
     */
    private int topicCount;
    private int memberCount;
    private int todayTopicCount;

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getTodayTopicCount() {
        return todayTopicCount;
    }

    public void setTodayTopicCount(int todayTopicCount) {
        this.todayTopicCount = todayTopicCount;
    }
}
