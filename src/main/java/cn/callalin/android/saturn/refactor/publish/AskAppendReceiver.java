/*
 * Registers with the local broadcast manager on the first setListener, for the success and failure
 * actions this class defines. It reports each broadcast to the listener. release unregisters, and
 * the registered flag stops double registration.
 */
package cn.callalin.android.saturn.refactor.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Hears that a question supplement of an ask was published (or failed), until release().
 */
public class AskAppendReceiver extends BroadcastReceiver {
    /**
     * Senders must use these exact action strings, or the filter will not match them.
     */
    public static final String ACTION_SUCCESS = "cn.callalin.android.saturn.ACTION_SEND_ASK_APPEND_SUCCESS";
    public static final String ACTION_FAILURE = "cn.callalin.android.saturn.ACTION_SEND_ASK_APPEND_FAILURE";

    private AskPublishListener listener;
    private boolean registered;

    /**
     * A later call only replaces the listener; registration happens once.
     */
    public void setListener(AskPublishListener listener) {
        this.listener = listener;
        if (!registered) {
            IntentFilter filter = new IntentFilter(ACTION_SUCCESS);
            filter.addAction(ACTION_FAILURE);
            CallalinConfig.getLocalBroadcastManager().registerReceiver(this, filter);
            registered = true;
        }
    }

    public void release() {
        if (registered) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if (ACTION_SUCCESS.equals(intent.getAction())) {
            // The topic id comes from the __topic_id__ extra. It is 0 when that extra is missing
            // and is passed on even then.
            listener.onPublishSuccess(intent.getLongExtra("__topic_id__", 0));
        } else {
            listener.onFail();
        }
    }

    public interface AskPublishListener {
        void onPublishSuccess(long topicId);

        void onFail();
    }
}
