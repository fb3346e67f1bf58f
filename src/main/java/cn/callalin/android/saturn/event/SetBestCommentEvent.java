/*
 * Holds the comment marked best in a final field set once by the constructor and read through
 * getComment.
 */
package cn.callalin.android.saturn.event;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * A reply became the best answer of its ask.
 */
public class SetBestCommentEvent {
    private final CommentListJsonData comment;

    public SetBestCommentEvent(CommentListJsonData comment) {
        this.comment = comment;
    }

    public CommentListJsonData getComment() {
        return comment;
    }
}
