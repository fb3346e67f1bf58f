/*
 * Pairs one FeedbackEntity with a list of FeedbackEntity replies, both of the same type, as a
 * serializable bean.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一条反馈及其回复
 */
public class FeedbackReplyResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private FeedbackEntity feedback;
    /**
     * Held by reference; its length need not match feedback's replyCount.
     */
    private List<FeedbackEntity> replyList;

    public FeedbackEntity getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackEntity feedback) {
        this.feedback = feedback;
    }

    public List<FeedbackEntity> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<FeedbackEntity> replyList) {
        this.replyList = replyList;
    }
}
