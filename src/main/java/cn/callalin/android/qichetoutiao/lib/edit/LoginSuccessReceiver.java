/*
 * Receiver that runs the activity's pendingAction at most once per login broadcast.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs the update that waited for the editor to log in.
 */
class LoginSuccessReceiver extends BroadcastReceiver {
    private final EditRecommendActivity activity;

    LoginSuccessReceiver(EditRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is cleared before the action runs, so a repeated broadcast does not run the
        // same action twice. A new action set during run is kept.
        Runnable action = activity.pendingAction;
        activity.pendingAction = null;
        if (action != null) {
            action.run();
        }
    }
}
