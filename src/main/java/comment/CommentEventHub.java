/*
 * Bridges comment publish and delete events to a ReplyCountListener by creating a
 * CommentEventReceiver whose forwarding callbacks read the listener back through the hub.
 */
package comment;

/**
 * 监听回复发布
 */
public class CommentEventHub {

    private ReplyCountListener listener;

    private CommentEventReceiver commentReceiver;

    public CommentEventHub(ReplyCountListener listener) {
        this.listener = listener;
        initReceiver();
    }

    private void initReceiver() {
        // The guard stops repeated calls from building a second receiver.
        if (commentReceiver == null) {
            commentReceiver = new CommentEventReceiver();
            commentReceiver.setPublishListener(new ForwardPublishCallback(this));
            commentReceiver.setDeleteListener(new ForwardDeleteCallback(this));
        }
    }

    public ReplyCountListener getListener() {
        return listener;
    }

    /**
     * The owner must call this when it is done, so that the receiver is released.
     */
    public void release() {
        commentReceiver.release();
    }

    /**
     * Gets a reply count change for a top comment; ForwardDeleteCallback sends -1 for each deleted
     * reply.
     */
    public interface ReplyCountListener {
        void updateReplyCount(long topCommentId, int replyCountDelta);
    }
}
