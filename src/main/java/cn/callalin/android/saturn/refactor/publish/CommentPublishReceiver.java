/*
 * Listens on the local broadcast manager for the reply-published, reply-failed and reply-deleted
 * actions. One registration is shared by its two listener kinds: either setListener registers the
 * receiver once for all three actions. Each action then goes only to the listener that handles it.
 * A successful publish carries the reply as JSON, which is parsed before the listener sees it.
 * release unregisters.
 */
package cn.callalin.android.saturn.refactor.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Hears the replies the draft service published (or failed to) and the replies deleted, from the
 * moment a listener is set until release().
 */
public class CommentPublishReceiver extends BroadcastReceiver {
    /**
     * The two listeners are independent: setting one leaves the other as it was, and while one is
     * null its actions are dropped.
     */
    private CommentPublishListener publishListener;
    private CommentDeleteListener deleteListener;
    private boolean registered;

    public void setListener(CommentPublishListener listener) {
        this.publishListener = listener;
        register();
    }

    public void setListener(CommentDeleteListener listener) {
        this.deleteListener = listener;
        register();
    }

    /**
     * The filter always covers all three actions, so a receiver with only a delete listener still
     * gets the publish broadcasts and ignores them.
     */
    private void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(DraftManager.ACTION_SEND_REPLY_SUCCESS);
        filter.addAction(DraftManager.ACTION_SEND_REPLY_FAILURE);
        filter.addAction(ManagerUtils.ACTION_COMMENT_DELETED);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(this, filter);
        registered = true;
    }

    public void release() {
        if (registered) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DraftManager.ACTION_SEND_REPLY_SUCCESS.equals(action)) {
            if (publishListener == null) {
                return;
            }
            CommentListJsonData comment = null;
            try {
                // Parses the __json_data__ extra with fastjson; a parse error is logged and leaves
                // comment null.
                comment = JSON.parseObject(intent.getStringExtra("__json_data__"), CommentListJsonData.class);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // A success broadcast whose data is missing or unreadable is reported to the listener
            // as a failure.
            if (comment != null) {
                publishListener.onPublishSuccess(comment);
            } else {
                publishListener.onFail();
            }
        } else if (DraftManager.ACTION_SEND_REPLY_FAILURE.equals(action)) {
            if (publishListener != null) {
                publishListener.onFail();
            }
        } else if (ManagerUtils.ACTION_COMMENT_DELETED.equals(action)) {
            // A missing id reads as 0 and, like negative ids, is not passed on.
            long commentId = intent.getLongExtra(ManagerUtils.EXTRA_COMMENT_ID, 0);
            if (deleteListener != null && commentId > 0) {
                deleteListener.onDeleteSuccess(commentId);
            }
        }
    }

    public interface CommentPublishListener {
        void onPublishSuccess(CommentListJsonData commentListJsonData);

        void onFail();
    }

    public interface CommentDeleteListener {
        void onDeleteSuccess(long commentId);
    }
}
