/*
 * Reacts to the sliding-code result broadcasts for a SlidingCodeDialog by making its view visible
 * again. On success it also starts the follow-up login task with the check data.
 */
package app.login122;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.calmetec.utils.WzBroadcastReceiver;

import cn.callalin.android.core.api.async.ApiExecutor;

public class SlidingCodeReceiver extends WzBroadcastReceiver<SlidingCodeDialog> {

    public SlidingCodeReceiver(SlidingCodeDialog owner, SlidingCodeDialog activity) {
        super(activity);
    }

    @Override
    public void onBroadcastReceived(SlidingCodeDialog activity, @NonNull String action, @Nullable Intent intent) {
        // The success intent carries the check data, which goes with the session token into
        // SlidingCodeLoginTask while the loading view spins.
        if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS")) {
            if (activity.getView() != null) {
                activity.getView().setVisibility(View.VISIBLE);
            }
            // A missing intent or extra passes null check data to the task.
            String data = intent != null ? intent.getStringExtra("key_check_data") : null;
            ApiExecutor.execute(new SlidingCodeDialog.SlidingCodeLoginTask(activity, activity.getSessionToken(), data));
            activity.getLoadingView().startLoading();
        } else if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE")) {
            if (activity.getView() != null) {
                activity.getView().setVisibility(View.VISIBLE);
            }
        }
    }
}
