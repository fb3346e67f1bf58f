/*
 * Handles a tap on the info window of a spot on the city rank map. It marks the shared bundle with
 * an address-info type of 0 and hands it to the activity, which opens AddressInfoActivity with it.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.InfoWindow;

/**
 * A tap on a spot's window on the map opens that spot.
 */
final class InfoWindowAdapter implements InfoWindow.OnInfoWindowClickListener {

    private final RankCityActivity activity;
    /**
     * Supplied by the caller and changed in place on every tap, so the caller's bundle also gains
     * the key.
     */
    private final Bundle bundle;

    InfoWindowAdapter(RankCityActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onInfoWindowClick() {
        bundle.putInt("type_address_info", 0);
        activity.launchActivity(AddressInfoActivity.class, bundle);
    }
}
