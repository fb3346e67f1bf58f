/*
 * Records the click and starts the map page with the place's longitude, latitude and marker label.
 * All three are taken when the listener is built, so later changes on the page do not move the map
 * or change the marker.
 */
package cn.callalin.calmetec.activities;

import android.content.Intent;
import android.view.View;

import cn.callalin.xiaomi.android.wz.activity.MCMapActivity;

/**
 * Opens the place on the map page, its marker chosen by the frequency or rank label.
 */
final class MapClickListener implements View.OnClickListener {

    private final CalmetecAddressInfoActivity activity;
    private final double longitude;
    private final double latitude;
    private final String rank;

    MapClickListener(CalmetecAddressInfoActivity activity, double longitude, double latitude, String rank) {
        this.activity = activity;
        this.longitude = longitude;
        this.latitude = latitude;
        this.rank = rank;
    }

    @Override
    public void onClick(View v) {
        activity.doEvent("点击-地图");
        // The activity is used as the context, so the map page opens in the same task and back
        // returns to the place page.
        Intent intent = new Intent(activity, MCMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        // MCMapActivity reads the marker label under this key.
        intent.putExtra("fuck", rank);
        activity.startActivity(intent);
    }
}
