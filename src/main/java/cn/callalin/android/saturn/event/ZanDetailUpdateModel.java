/*
 * A mutable record of one like change, filled in through its setters by whoever builds it. Because
 * it is Serializable, it can travel inside an Intent or Bundle. Fields start at zero and false, so
 * a comment id that is never set keeps the default 0.
 */
package cn.callalin.android.saturn.event;

import java.io.Serializable;

/**
 * A like (zan) or its cancel on a topic or one of its replies: which one (a comment id of 0 or
 * less is the topic itself), whether it is now liked and its new like count.
 */
public class ZanDetailUpdateModel implements Serializable {
    private long topicId;
    private long commentId;
    private boolean zan;
    private int zanCount;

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

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }
}
