/*
 * Serializable row of a club list: id, name, description, logo url, whether the club can be
 * joined, member count, an int status and two topic counters. It holds values only, with no logic,
 * and unlike ClubJsonData it carries no tags or notices.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A club in a club list.
 */
public class ClubListJsonData implements Serializable {

    private long clubId;
    private String name;
    private String desc;
    private String logoUrl;
    /**
     * False by default, so a row built without this value reads as not joinable.
     */
    private boolean joinable;
    private int memberCount;
    /**
     * Kept as the raw int from the data; no value is checked here.
     */
    private int status;
    private int topicCount;
    /**
     * Stored separately from topicCount; nothing here keeps it at or below the total.
     */
    private int todayTopicCount;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isJoinable() {
        return joinable;
    }

    public void setJoinable(boolean joinable) {
        this.joinable = joinable;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getTodayTopicCount() {
        return todayTopicCount;
    }

    public void setTodayTopicCount(int todayTopicCount) {
        this.todayTopicCount = todayTopicCount;
    }
}
