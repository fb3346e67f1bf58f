/*
 * Registers itself with the app's local broadcast manager the first time a listener is set. It
 * then forwards favour add and remove broadcasts to the listener by topic id. The registered flag
 * keeps repeated setListener or release calls from registering or unregistering twice. release
 * undoes the registration.
 */
package cn.callalin.android.saturn.refactor.interact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.manager.ManagerUtils;

/**
 * Hears a topic kept as a favourite or taken out of them, until release().
 */
public class FavorReceiver extends BroadcastReceiver {
    private FavorListener listener;
    private boolean registered;

    /**
     * A later call only swaps the listener; the receiver is registered just once.
     */
    public void setListener(FavorListener listener) {
        this.listener = listener;
        if (!registered) {
            IntentFilter filter = new IntentFilter(ManagerUtils.ACTION_FAVOR);
            filter.addAction(ManagerUtils.ACTION_FAVOR_REMOVE);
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
        // A missing extra reads as 0 and is dropped together with negative ids. Broadcasts
        // arriving while no listener is set are dropped too.
        long topicId = intent.getLongExtra(ManagerUtils.EXTRA_TOPIC_ID, 0);
        if (listener == null || topicId <= 0) {
            return;
        }
        if (ManagerUtils.ACTION_FAVOR.equals(intent.getAction())) {
            listener.onAddFavor(topicId);
        } else {
            listener.onRemoveFavor(topicId);
        }
    }

    public interface FavorListener {
        void onRemoveFavor(long topicId);

        void onAddFavor(long topicId);
    }
}
