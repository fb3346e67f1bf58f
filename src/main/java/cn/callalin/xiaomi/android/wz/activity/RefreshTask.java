/*
 * Refreshes the shown city's restriction on a worker thread and reports the kind of rule to the
 * activity's handler. Only the first day's type decides the result: an empty list gives 0, type 2
 * gives 2 with that day in obj, and any other type gives 1.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.util.List;

import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.WeizhangDataManager;

/**
 * Loads the shown city's restriction again, off the main thread: a rule that is not by tail
 * number is shown anew (2); a city that now restricts by tail number goes to that screen (1).
 */
final class RefreshTask implements Runnable {

    private final RestrictionNoActivity activity;

    RefreshTask(RestrictionNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Exactly one message is sent per run, whatever the outcome, so the handler always gets an
        // answer.
        Message message = Message.obtain();
        try {
            List<RestrictionInfo> days = WeizhangDataManager.downloadRestrictions(activity.city.getCityCode());
            if (days.isEmpty()) {
                message.what = 0;
            } else if (days.get(0).getType() == 2) {
                message.what = 2;
                message.obj = days.get(0);
            } else {
                message.what = 1;
            }
        } catch (Exception e) {
            message.what = 2;
        }
        activity.handler.sendMessage(message);
    }
}
