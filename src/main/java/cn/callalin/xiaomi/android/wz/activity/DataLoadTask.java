/*
 * Runnable that runs the violation query for the screen's vehicle city and posts the result to its
 * handler. The loader's second argument is true when no refresh is pending, which makes an
 * automatic load quiet.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.xiaomi.android.wz.loader.ViolationLoader;
import cn.callalin.xiaomi.android.wz.loader.ViolationResult;

/**
 * Queries the car's violations in its main city off the main thread, then hands the result to the
 * screen on the main thread. A load the user did not ask for is silent.
 */
final class DataLoadTask implements Runnable {

    private final ViolationQueryActivity activity;

    DataLoadTask(ViolationQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the worker thread; refreshPending is read at this moment.
        final ViolationResult result = new ViolationLoader(activity).load(activity.vehicleCity, !activity.refreshPending);
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // Results that arrive after the screen is destroyed are dropped.
                if (!activity.destroyed) {
                    activity.onQueryResult(result);
                }
            }
        });
    }
}
