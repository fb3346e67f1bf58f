/*
 * Holds one owner comment (id, userName, avatar, content, score, createTime) as a serializable
 * bean; CarReputationCommentEntityListParser builds lists of it from JSON.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车主点评
 */
public class CarReputationCommentEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A long rather than an int, as in FeedbackEntity, so ids beyond the int range still fit.
     */
    private long id;
    private String userName;
    private String avatar;
    private String content;
    private float score;
    /**
     * A long number kept as received; its unit is not fixed anywhere in this class.
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
