/*
 * Broadcast receiver that reloads the activity's license list from its license manager when the
 * update action arrives.
 */
package app.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.calmetec.weizhang.activity.QueryScoreListActivity;

import java.util.Collections;

import cn.callalin.android.core.utils.CollectionUtils;

/**
 * 驾照更新通知
 */
public class DrivingLicenseUpdateReceiver extends BroadcastReceiver {
    public final QueryScoreListActivity activity;

    public DrivingLicenseUpdateReceiver(QueryScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "action_update_driving_license")) {
            // The fresh list replaces the activity's list. If it is empty the screen finishes;
            // otherwise it is reversed in place, so a stored order of A, B, C shows as C, B, A,
            // and is given to the adapter.
            QueryScoreListActivity.setLicenseList(activity, QueryScoreListActivity.getLicenseManager(activity).getAll());
            if (CollectionUtils.isEmpty(QueryScoreListActivity.getLicenseList(activity))) {
                activity.finish();
            } else {
                Collections.reverse(QueryScoreListActivity.getLicenseList(activity));
                QueryScoreListActivity.getAdapter(activity).setData(QueryScoreListActivity.getLicenseList(activity));
            }
        }
    }
}
