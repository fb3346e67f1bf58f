/*
 * Holds one unpublished topic or reply as DraftManager reads it: a topicId above zero makes it a
 * reply, otherwise a topic in clubId. DraftManager turns some of these fields into request
 * parameters and leaves out null strings. On failure it writes failCount plus one and status 0
 * back through DraftDb. The id comes from IdEntity and is the key both DraftDb and DraftManager
 * use.
 */
package cn.callalin.android.saturn.db.entity;

import cn.callalin.android.core.db.IdEntity;

import java.io.Serializable;

/**
 * A topic or reply written but not yet published. Status 0 is a draft, 1 is being published; failCount counts failed sends.
 */
public class DraftEntity extends IdEntity implements Serializable {

    private int entryType;
    private int type;
    /**
     * Sent as the topicType parameter of a new topic; type and entryType are never sent by
     * DraftManager.
     */
    private int publishTopicType;
    private long clubId;
    private String clubName;
    /**
     * Above zero, e.g. 1234, routes the draft to sendReply; zero or below makes DraftManager
     * publish a new topic instead.
     */
    private long topicId;
    /**
     * Sent with every reply, even when it is zero.
     */
    private long commentId;
    /**
     * Sent as tagId with every new topic, even when zero, while tagName is not sent.
     */
    private int tagId;
    private String tagName;
    /**
     * systemTags, title, address and cityCode go only into new topics; content, extraData and
     * location go into both topics and replies, each left out of the request when null.
     */
    private String systemTags;
    private String title;
    private String content;
    private String extraData;
    /**
     * The media paths, coordinates, names, host flag, creation time and contentInsertBefore are
     * stored with the draft but are not sent by DraftManager.
     */
    private String audioPath;
    private String videoPath;
    private String location;
    private String address;
    private String cityCode;
    private double latitude;
    private double longitude;
    private int status;
    /**
     * DraftManager.fail stores the loaded value plus one, so a draft that failed twice holds 2;
     * DraftManager never lowers it.
     */
    private int failCount;
    private boolean hostReply;
    private long createTime;
    private String contentInsertBefore;

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPublishTopicType() {
        return publishTopicType;
    }

    public void setPublishTopicType(int publishTopicType) {
        this.publishTopicType = publishTopicType;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(String systemTags) {
        this.systemTags = systemTags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public boolean isHostReply() {
        return hostReply;
    }

    public void setHostReply(boolean hostReply) {
        this.hostReply = hostReply;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContentInsertBefore() {
        return contentInsertBefore;
    }

    public void setContentInsertBefore(String contentInsertBefore) {
        this.contentInsertBefore = contentInsertBefore;
    }
}
