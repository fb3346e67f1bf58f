/*
 * Background loader for the restriction city list. It sends exactly one message to the activity's
 * handler: what 1 with the loaded list in obj, or what -1 with no obj when loading throws.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import cn.callalin.android.weizhanglib.data.WeizhangDataManager;

/**
 * Loads the cities with driving restrictions off the main thread: the list in obj, or what -1 when
 * the service cannot be reached.
 */
final class LoadRestrictionCitiesTask implements Runnable {

    private final RestrictionsCityActivity activity;

    LoadRestrictionCitiesTask(RestrictionsCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Taken from the shared message pool. The handler receives it and the pool takes it back
        // after handling.
        Message message = Message.obtain();
        try {
            message.obj = WeizhangDataManager.loadRestrictionCities();
            // Set only after loadRestrictionCities returns, so an exception leaves obj unset and
            // what set to -1.
            message.what = 1;
        } catch (Exception e) {
            message.what = -1;
        }
        activity.handler.sendMessage(message);
    }
}
