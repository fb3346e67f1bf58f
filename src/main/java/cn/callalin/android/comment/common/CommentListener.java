/*
 * Registered through CommentHotView.addCommentListener and called on the UI thread after each
 * load.
 */
package cn.callalin.android.comment.common;

/**
 * Told when the hot-comment widget has loaded: the count of the topic's comments (0: none, or the load failed).
 */
public interface CommentListener {
    void onCommentsLoaded(int count);
}
