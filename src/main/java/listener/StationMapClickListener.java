/*
 * Opens a map app on the station's position through a geo: URI, and shows a toast when no app can
 * handle it.
 */
package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.calmetec.util.EventTracker;
import app.calmetec.util.ToastUtils;

import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.view.GasStationItemView;

/**
 * The station's map button: hands the station's place to a map app for directions.
 */
public final class StationMapClickListener implements View.OnClickListener {
    public final GasStationItemView itemView;
    public final GasStationModel model;

    public StationMapClickListener(GasStationItemView itemView, GasStationModel model) {
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.RefuelPageEvents.clickNavigate();
        // Builds geo:lat,lng?q=label: latitude 31.2, longitude 121.5 and address X give
        // "geo:31.2,121.5?q=X". The label is the address, or the station name when the address is
        // null, URI-encoded.
        Uri uri = Uri.parse("geo:" + model.gasAddressLatitude + "," + model.gasAddressLongitude
                + "?q=" + Uri.encode(model.gasAddress != null ? model.gasAddress : model.gasName));
        // NEW_TASK lets the view's context start the activity even when that context is not an
        // Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the geo intent; the toast says no map app was
            // found.
            ToastUtils.showToast("未找到地图应用");
        }
    }
}
