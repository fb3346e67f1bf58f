/*
 * Turns a delete event from CommentEventReceiver into a reply count change of -1 for the parent
 * comment.
 */
package comment;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * 转发删除回调
 */
public class ForwardDeleteCallback implements CommentEventReceiver.CommentDeleteCallback {

    private final CommentEventHub hub;

    public ForwardDeleteCallback(CommentEventHub hub) {
        this.hub = hub;
    }

    @Override
    public void onDeleteSuccess(long commentId, CommentListJsonData topComment, long replyCommentId) {
        // Forwards only positive replyCommentId values, and only when the hub has a listener.
        if (replyCommentId > 0 && hub.getListener() != null) {
            hub.getListener().updateReplyCount(replyCommentId, -1);
        }
    }
}
