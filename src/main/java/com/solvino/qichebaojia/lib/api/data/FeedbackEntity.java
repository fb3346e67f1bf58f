/*
 * Holds one feedback item's id, content, createTime and replyCount as a serializable bean; it
 * serves both as the feedback and as each reply in FeedbackReplyResultEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 一条反馈
 */
public class FeedbackEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String content;
    private long createTime;
    /**
     * Stored as given; nothing keeps it equal to the size of a reply list.
     */
    private int replyCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
