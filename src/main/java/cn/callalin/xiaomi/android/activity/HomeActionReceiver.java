/*
 * Routes three kinds of home-screen broadcast. A city change switches the city,
 * ACTION_CHANGE_OTHER reapplies the current city and reloads the cars, and any other action only
 * reloads the cars.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home screen's broadcasts: a car added, edited, deleted or given insurance details reloads the
 * car list; a city chosen on another screen shows here too.
 */
final class HomeActionReceiver extends BroadcastReceiver {

    private final ActivityHome activity;

    HomeActionReceiver(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.callalin.android.xiaomi.ACTION_CHANGE_CITY".equals(action)) {
            // The new city code comes from the "city_code" extra; its absence passes null to
            // changeCity.
            activity.cityManager.changeCity(intent.getStringExtra("city_code"));
        } else if ("cn.callalin.android.xiaomi.ACTION_CHANGE_OTHER".equals(action)) {
            // Passes the current city back to changeCity, so that city's view is built again
            // without switching cities.
            activity.cityManager.changeCity(activity.cityManager.getCityCode());
            activity.carInfoManager.refresh();
        } else {
            activity.carInfoManager.refresh();
        }
    }
}
