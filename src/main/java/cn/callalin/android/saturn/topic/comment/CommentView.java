package cn.callalin.android.saturn.topic.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * Base for comment rows: subclasses read the callback and the locked flag set through these
 * setters. The callback stays null and topicLocked false until set.
 */
public abstract class CommentView extends FrameLayout {
    /** The action a row hands to the callback when its manage (or others' delete) button is hit. */
    public static final String ACTION_MANAGE = "manage";

    protected CommentViewCallback commentViewCallback;

    protected boolean topicLocked;

    /** Pages that take no replies hide the reply (and manage) buttons. */
    protected boolean hideReply;

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCommentViewCallback(CommentViewCallback commentViewCallback) {
        this.commentViewCallback = commentViewCallback;
    }

    public void setHideReply(boolean hideReply) {
        this.hideReply = hideReply;
    }

    public void setTopicLocked(boolean topicLocked) {
        this.topicLocked = topicLocked;
    }

    public static interface CommentViewCallback {
        void onCommentSelected(CommentListJsonData commentListJsonData);

        void onCommentAction(long commentId, String action);
    }
}
