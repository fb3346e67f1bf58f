/*
 * Dispatches the three broadcasts that ReplyCenter registers for to that center's current
 * listeners, taking the comment data and ids from intent extras.
 */
package comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.io.Serializable;

public class ReplyResultReceiver extends BroadcastReceiver {
    public final ReplyCenter replyCenter;

    public ReplyResultReceiver(ReplyCenter replyCenter) {
        this.replyCenter = replyCenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The success action is matched with endsWith, while the other two use equals. A success
        // broadcast without the serialized comment extra reaches no listener.
        if (intent.getAction().endsWith("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS")) {
            // Listeners are looked up on each broadcast rather than cached, so replacing a
            // listener takes effect on the next event.
            if (replyCenter.getPublishListener() != null) {
                Serializable serializeData = intent.getSerializableExtra("__comment_list_json_data__");
                if (serializeData != null) {
                    replyCenter.getPublishListener().onPublishSuccess((CommentListJsonData) serializeData);
                }
            }
        } else if (intent.getAction().equals("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE")) {
            // A failure broadcast carries no extras; the listener is only told that publishing
            // failed.
            if (replyCenter.getPublishListener() != null) {
                replyCenter.getPublishListener().onFail();
            }
        } else if (intent.getAction().equals("cn.callalin.android.saturn.ACTION_COMMENT_DELETED")) {
            if (replyCenter.getDeleteListener() != null) {
                // Unlike success, delete forwards even when the data extra is absent, passing null
                // as the parent. A missing comment id or topic id defaults to 0.
                Serializable serializeData = intent.getSerializableExtra("__comment_list_json_data__");
                final long topicId = intent.getLongExtra("__comment_topic_id__", 0);
                replyCenter.getDeleteListener().onDeleteSuccess(
                        intent.getLongExtra("__comment_id__", 0),
                        (CommentListJsonData) serializeData, topicId);
            }
        }
    }
}
