/*
 * Holds one topic as shown in topic lists and serves it to the topic manager and the topic view
 * through the two interfaces it implements. Most members are plain field accessors, but attr packs
 * three flags into bits 1, 2 and 4, which the isX/setX pairs read and change. Author-related
 * getters read through the author object. getAllImages picks images by topic type and parses
 * extraData as JSON for vote topics. Because it is Serializable, its nested objects must also be
 * serializable for it to be written out.
 */
package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.sdk.model.Audio;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.Video;
import cn.callalin.android.saturn.util.TopicTypeHelper;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicListJsonData implements TopicManagerData, TopicViewFrame.TopicViewFrameData, Serializable {

    private String webId;
    /**
     * For vote topics, getAllImages parses this JSON into CarVoteData.
     */
    private String extraData;
    private long tuijianId;
    private long limitId;
    private long jinghuaTime;
    private long hotTime;
    private long fadeId;
    private boolean fade;
    private Video video;
    private Audio audio;
    private int topicOperation;
    private long clubId;
    private String clubName;
    private long createTime;
    private long topicId;
    private UserSimpleJsonData author;
    /**
     * Bit set: 1 is read by isJinghua, 2 by isZhiding and 4 by isLocked; other bits are kept but
     * not interpreted here. For example, attr 5 means jinghua and locked but not zhiding.
     */
    private int attr;
    private String title;
    private String summary;
    /**
     * getAllImages returns this list directly only for photo and album topic types.
     */
    private List<ImageData> imageList;
    private String tagName;
    private long tagId;
    private long lastReplyTime;
    private boolean zanable;
    private int zanCount;
    private int commentCount;
    private int topicType;
    private int contentType;
    private String location;
    private boolean myself;
    private List<TagDetailJsonData> tagList;

    @Override
    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public long getFadeId() {
        return fadeId;
    }

    public void setFadeId(long fadeId) {
        this.fadeId = fadeId;
    }

    @Override
    public boolean isFade() {
        return fade;
    }

    public void setFade(boolean fade) {
        this.fade = fade;
    }

    @Override
    public long getHotTime() {
        return hotTime;
    }

    public void setHotTime(long hotTime) {
        this.hotTime = hotTime;
    }

    /**
     * Like getUserName, getUserId and getAvatar, this reads through author, so it throws
     * NullPointerException when author is null.
     */
    @Override
    public int getIdentity() {
        return getAuthor().getIdentity();
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    public long getTuijianId() {
        return tuijianId;
    }

    public void setTuijianId(long tuijianId) {
        this.tuijianId = tuijianId;
    }

    @Override
    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    @Override
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public long getLimitId() {
        return limitId;
    }

    public void setLimitId(long limitId) {
        this.limitId = limitId;
    }

    @Override
    public long getJinghuaTime() {
        return jinghuaTime;
    }

    public void setJinghuaTime(long jinghuaTime) {
        this.jinghuaTime = jinghuaTime;
    }

    @Override
    public int getTopicOperation() {
        return topicOperation;
    }

    public void setTopicOperation(int topicOperation) {
        this.topicOperation = topicOperation;
    }

    @Override
    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long getTopicId() {
        return topicId;
    }

    @Override
    public boolean isJinghua() {
        // Masks bit 1. For attr 6 (binary 110) this gives 0, so the result is false.
        return (attr & 1) == 1;
    }

    @Override
    public boolean isZhiding() {
        return (attr & 2) == 2;
    }

    @Override
    public boolean isLocked() {
        return (attr & 4) == 4;
    }

    /**
     * Sets or clears only bit 1 and leaves the other flags as they are. With true, attr 4 becomes
     * 5; with false, attr 5 becomes 4.
     */
    @Override
    public void setJinghua(boolean jinghua) {
        if (jinghua) {
            attr |= 1;
        } else {
            attr &= ~(1);
        }
    }

    @Override
    public void setZhiding(boolean zhiding) {
        // With true, attr 5 becomes 7, since bit 2 is added to bits 1 and 4.
        if (zhiding) {
            attr |= 2;
        } else {
            attr &= ~(2);
        }
    }

    @Override
    public void setLocked(boolean locked) {
        if (locked) {
            attr |= 4;
        } else {
            // 1 << 2 equals 4, the same bit isLocked reads, so attr 7 becomes 3.
            attr &= ~(1 << 2);
        }
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }

    @Override
    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        // The view's content is the summary, not the title. getText below is the variant that
        // falls back to the title.
        return getSummary();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public List<ImageData> getImageList() {
        return imageList;
    }

    @Override
    public long getFromNowTime() {
        // Returns the creation time itself, not a difference from the current time.
        return createTime;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    @Override
    public String getTagName() {
        return tagName;
    }

    @Override
    public String getUserName() {
        return getAuthor().getName();
    }

    @Override
    public String getUserId() {
        return getAuthor().getUserId();
    }

    @Override
    public String getAvatar() {
        return getAuthor().getAvatar();
    }

    @Override
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public long getTagId() {
        return tagId;
    }

    @Override
    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    @Override
    public long getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    @Override
    public boolean isZanable() {
        return zanable;
    }

    @Override
    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    @Override
    public int getZanCount() {
        return zanCount;
    }

    @Override
    public List<UserSimpleJsonData> getZanList() {
        // Always null: this type keeps no zan list, and setZanList discards what it is given.
        return null;
    }

    @Override
    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    @Override
    public void setZanList(List<UserSimpleJsonData> zanList) {
        // ignore
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Photo and album topics return imageList itself, not a copy, so changing the result changes
     * this topic. Vote topics parse extraData into CarVoteData and wrap each option's car logo in
     * an ImageData, so a vote with three options yields three images in option order. Any
     * exception while parsing or walking the options is printed and gives null. Every other topic
     * type also gives null.
     */
    public List<ImageData> getAllImages() {
        List<ImageData> list = null;
        if (TopicTypeHelper.isPhotoType(getTopicType())
                || TopicTypeHelper.isAlbumType(getTopicType())) {
            list = imageList;
        } else if (TopicTypeHelper.isVoteType(getTopicType())) {
            try {
                CarVoteData carVoteData = JSON.parseObject(getExtraData(), CarVoteData.class);
                list = new ArrayList<>();
                for (CarVote item : carVoteData.getCarVoteOptionList()) {
                    list.add(new ImageData(item.getCarLogo()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

    public String getText() {
        // Prefers the summary. When MiscUtils.isEmpty reports it empty, the title is returned
        // instead, and that title may itself be null if it was never set.
        return MiscUtils.isEmpty(summary) ? title : summary;
    }

    @Override
    public UserSimpleJsonData getUser() {
        // Returns the same object as getAuthor, under the interface's name.
        return author;
    }

    /** The logged-in user wrote this topic. */
    @Override
    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    @Override
    public List<TagDetailJsonData> getTagList() {
        return tagList;
    }

    @Override
    public void setTagList(List<TagDetailJsonData> tagList) {
        this.tagList = tagList;
    }
}
