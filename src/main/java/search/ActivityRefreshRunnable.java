/*
 * Calls AppUtils.setupWindow(true, activity) on the search activity when the refresh flag is set.
 * It does nothing once the activity is destroyed or when refresh is false.
 */
package search;

import cn.callalin.android.core.utils.AppUtils;

import cn.callalin.android.qichetoutiao.lib.search.SearchCustomActivity;

public class ActivityRefreshRunnable implements Runnable {

    public final SearchCustomActivity activity;
    public final boolean refresh;

    public ActivityRefreshRunnable(SearchCustomActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (activity.isActivityDestroyed()) {
            return;
        }
        if (refresh) {
            AppUtils.setupWindow(true, activity);
        }
    }
}
