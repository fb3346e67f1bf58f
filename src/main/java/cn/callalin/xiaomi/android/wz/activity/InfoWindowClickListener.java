/*
 * Handles a tap on a violation marker's info window by adding the screen's current vehicle city to
 * the given bundle and opening ViolationInfoActivity with it.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.InfoWindow;

/**
 * A tap on a map marker's window opens that violation.
 */
final class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

    private final ViolationQueryActivity activity;
    private final Bundle bundle;

    InfoWindowClickListener(ViolationQueryActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onInfoWindowClick() {
        // Reads vehicleCity when the tap happens, not when the listener is built, so a city
        // changed in between is the one passed on.
        bundle.putSerializable("vehicle_city", activity.vehicleCity);
        activity.launchActivity(ViolationInfoActivity.class, bundle);
    }
}
