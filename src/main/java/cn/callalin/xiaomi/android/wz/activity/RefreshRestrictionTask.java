/*
 * Refreshes the restriction days for the activity's city on a worker thread. On success it sends
 * what 1 with the list, then what 3. A thrown exception sends only what 4, so the days are left
 * unchanged.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.util.List;

import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.WeizhangDataManager;

/**
 * Loads the shown city's restrictions again, off the main thread: the screen shows the new days
 * (1) and says whether the refresh worked (3) or not (4).
 */
final class RefreshRestrictionTask implements Runnable {

    private final RestrictionRemindActivity activity;

    RefreshRestrictionTask(RestrictionRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<RestrictionInfo> days = WeizhangDataManager.downloadRestrictions(activity.cityCode);
            // Message.obtain ties the message to the handler and sets what to 1 and obj to the
            // list.
            activity.handler.sendMessage(Message.obtain(activity.handler, 1, days));
            // Sent after the days message, so on the same handler the success notice is handled
            // after the new days are shown.
            activity.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
