/*
 * Bean for one entry of the replies-to-me list. It carries the ids (topic, club, comment) that
 * place the reply, plus what the row shows. It holds no logic: getters and setters pass values
 * through unchanged, so fields that were never set stay null or 0.
 */
package cn.callalin.android.saturn.api.data.message;

import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * A reply to the user, as the "replies to me" list shows it: who replied, where (topic, club,
 * floor), when, the reply (summary, images, extra data of its type) and the text it answers.
 */
public class ReplyMeJsonData implements Serializable {
    /**
     * The three ids are not checked; 0 means the id was never set.
     */
    private long topicId;
    private long clubId;
    private long commentId;
    private int type;
    private long createTime;
    private String location;
    private String floorName;
    /**
     * summary is the reply's own text and sourceContent is the text it answers; keep them apart
     * when showing a quote.
     */
    private String summary;
    private String sourceContent;
    /**
     * Raw string whose meaning depends on type; nothing here parses it.
     */
    private String extraData;
    private List<ImageData> imageList;
    /**
     * The user who wrote the reply, not the current user.
     */
    private UserSimpleJsonData user;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    public UserSimpleJsonData getUser() {
        return user;
    }

    public void setUser(UserSimpleJsonData user) {
        this.user = user;
    }
}
