package cn.callalin.android.comment.view;

import cn.callalin.android.comment.entity.CommentEntity;

/**
 * The host's side of sending a comment; called on the UI thread.
 */
public interface SendCommentCallback {

    /** The comment was sent and is now first in the list. */
    void onSendSuccess(CommentEntity comment);

    /** The comment could not be sent; the message says why. */
    void onSendFailure(String message);
}
