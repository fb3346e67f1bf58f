/*
 * Sends an intent with only the action and no extras, so receivers learn that the car changed but
 * get no details of the new car.
 */
package cn.callalin.calmetec.notify;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Tells the app's pages that the user's current car changed, with the local broadcast
 * ACTION_CAR_CHANGED.
 */
public class CarChangeNotifier {
    public static final String ACTION_CAR_CHANGED = "cn.callalin.calmetec.ACTION_CAR_CHANGED";

    public static void notifyCarChanged() {
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_CAR_CHANGED));
    }
}
