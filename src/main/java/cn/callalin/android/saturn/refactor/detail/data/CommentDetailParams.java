/*
 * Carries the reply id and an int source code between pages as a Serializable value. Both default
 * to 0 until set, and the meaning of from is left to whoever reads it.
 */
package cn.callalin.android.saturn.refactor.detail.data;

import java.io.Serializable;

/**
 * Which reply a reply page shows, and where it was opened from.
 */
public class CommentDetailParams implements Serializable {
    private long commentId;
    private int from;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
