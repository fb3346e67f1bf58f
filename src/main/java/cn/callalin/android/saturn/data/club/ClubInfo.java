/*
 * Holds one club's id, name, number of topics posted today and last post time, with plain getters
 * and setters, as a DraggableItem.
 */
package cn.callalin.android.saturn.data.club;

import cn.callalin.android.saturn.drag.model.DraggableItem;

/**
 * 俱乐部信息
 */
public class ClubInfo extends DraggableItem {

    private long clubId;
    private String name;
    private int todayTopicCount;
    private long lastPostTime;

    /**
     * Leaves lastPostTime at 0; the no-argument constructor leaves every field at 0 or null until
     * the setters fill them.
     */
    public ClubInfo(long clubId, String name, int todayTopicCount) {
        this.clubId = clubId;
        this.name = name;
        this.todayTopicCount = todayTopicCount;
    }

    public ClubInfo() {
    }

    public int getTodayTopicCount() {
        return todayTopicCount;
    }

    public void setTodayTopicCount(int todayTopicCount) {
        this.todayTopicCount = todayTopicCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }
}
