/*
 * Serializable model of one club's main page: id, name, description, icon, city code, two counters
 * and two lists, the club's tags and its pinned notices. The nested NoticeJsonData pairs a notice
 * title with the id of the topic it opens. All state is plain fields behind getters and setters;
 * nothing is computed or checked.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * A club with its tags and notices, as its main page shows it.
 */
public class ClubJsonData implements Serializable {

    /**
     * A notice pinned on the club page; it opens a topic.
     */
    public static class NoticeJsonData implements Serializable {
        /**
         * Reads 0 when the data carried no topic id.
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

    private long clubId;
    private String name;
    private String desc;
    private String iconUrl;
    private String cityCode;
    /**
     * Both counters default to 0 when never set, which cannot be told apart from a real zero.
     */
    private int memberCount;
    private int topicCount;
    /**
     * Tag entries compare by tag id alone (see TagDetailJsonData.equals), so contains and remove
     * on this list match any tag with the same id.
     */
    private List<TagDetailJsonData> tagList;
    private List<NoticeJsonData> noticeList;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public List<TagDetailJsonData> getTagList() {
        return tagList;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getTagList.
     */
    public void setTagList(List<TagDetailJsonData> tagList) {
        this.tagList = tagList;
    }

    public List<NoticeJsonData> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeJsonData> noticeList) {
        this.noticeList = noticeList;
    }
}
