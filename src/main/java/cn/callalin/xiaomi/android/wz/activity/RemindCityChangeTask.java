/*
 * Downloads the restrictions of a newly chosen city on a worker thread and sends one message to
 * the activity's handler. The kind of rule is taken from the first day's type.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.util.List;

import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.WeizhangDataManager;

/**
 * Loads, off the main thread, the restrictions of a newly chosen city, then tells the screen: no
 * restriction (0); a tail-number restriction, which shows them (1, the days in obj); or another rule (2, the day in obj).
 */
final class RemindCityChangeTask implements Runnable {

    private final RestrictionRemindActivity activity;
    /**
     * Passed in, not read from the activity, so the task loads the city chosen at the time it was
     * created.
     */
    private final String cityCode;

    RemindCityChangeTask(RestrictionRemindActivity activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        List<RestrictionInfo> days;
        try {
            days = WeizhangDataManager.downloadRestrictions(cityCode);
        } catch (Exception e) {
            // A failed download is treated like an empty list, so both report 0 and the handler
            // cannot tell them apart.
            days = null;
        }
        Message message = Message.obtain();
        if (days == null || days.isEmpty()) {
            message.what = 0;
        } else if (days.get(0).getType() == 2) {
            message.what = 2;
            message.obj = days.get(0);
        } else {
            message.what = 1;
            message.obj = days;
        }
        activity.handler.sendMessage(message);
    }
}
