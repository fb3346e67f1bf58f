/*
 * A one-shot receiver. On its first broadcast it unregisters itself from the delivering context,
 * then asks ShareSetting to redraw its bindings.
 */
package cn.callalin.android.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that an account was bound: the settings screen shows it, and this stops listening.
 */
final class BindCallback extends BroadcastReceiver {
    private final ShareSetting activity;

    BindCallback(ShareSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // It unregisters before refreshing, so a later broadcast is not delivered to it.
        context.unregisterReceiver(this);
        activity.refreshBindingStatus();
    }
}
