/*
 * Receives reply and delete results over local broadcasts and forwards them to an optional publish
 * listener and an optional delete listener. The constructor registers one ReplyResultReceiver for
 * all three actions, so each instance listens from creation until release() unregisters it. The
 * receiver reads the listeners through the getters when each broadcast arrives, so listeners set
 * after construction still get later events.
 */
package comment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

public class ReplyCenter {
    public BroadcastReceiver receiver = new ReplyResultReceiver(this);
    /**
     * Null until set; broadcasts that arrive while a listener is null are dropped without error.
     */
    public PublishListener publishListener;
    public DeleteListener deleteListener;

    public ReplyCenter() {
        IntentFilter filter = new IntentFilter("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS");
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE");
        filter.addAction("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(receiver, filter);
    }

    public void release() {
        // Unregisters the receiver that the constructor registered.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(receiver);
    }

    public PublishListener getPublishListener() {
        return publishListener;
    }

    public void setPublishListener(PublishListener publishListener) {
        this.publishListener = publishListener;
    }

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface PublishListener {
        void onPublishSuccess(CommentListJsonData data);

        void onFail();
    }

    public interface DeleteListener {
        void onDeleteSuccess(long commentId, CommentListJsonData parent, long topicId);
    }
}
