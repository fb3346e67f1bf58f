/*
 * Runnable that removes the reply held by a DeleteOwnCommentMenuItem through
 * CommentActionHelper.removeComment, passing its comment id and topic id.
 */
package comment;

public class DeleteCommentTask implements Runnable {

    private final DeleteOwnCommentMenuItem item;

    public DeleteCommentTask(DeleteOwnCommentMenuItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        CommentActionHelper.removeComment(item.commentInfo.commentId,
                item.commentInfo.topicId);
    }
}
