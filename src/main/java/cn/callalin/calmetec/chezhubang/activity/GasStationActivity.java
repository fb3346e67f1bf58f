/*
 * Shows nearby gas stations and the price of the chosen oil. onCreate connects the views, hooks
 * the oil picker's buttons to an OilTypeCallback and the refresh button to an OilPriceController,
 * then shows the stored oil number, loads the oil types, refreshes prices and asks for location.
 * The controller reports back through the public show methods, which rebuild the list from the
 * stations field; item clicks come back through onOilItemClick with an index into that same list.
 * Choosing an oil triggers onOilSelected, which updates the label and refreshes again.
 */
package cn.callalin.calmetec.chezhubang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.calmetec.util.EventTracker;
import app.gasstation.OilItemClickListener;
import app.util.PermissionUtils;

import callback.LocationPermissionCallback;

import callback.OilPriceController;
import callback.OilTypeCallback;
import callback.OilTypeFirstClickListener;
import callback.OilTypeLayoutClickListener;
import callback.OilTypeSecondClickListener;
import callback.OilTypeSwitchClickListener;
import callback.RefreshClickListener;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.view.GasStationItemView;
import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

import permission.PermissionsResultListener;

/**
 * The refuelling page: stations near the user with the price of the chosen oil, and the oil
 * picker.
 */
public class GasStationActivity extends CallalinActivity implements OilTypeCallback.OnOilSelectedListener {

    /** Farthest station shown, in metres. */
    public static final int MAX_DISTANCE = 5000;
    /**
     * Request code for the location permission dialog, checked in onRequestPermissionsResult so
     * results of other requests are ignored.
     */
    private static final int REQUEST_LOCATION = 1;

    private OilTypeCallback oilTypeCallback;
    private OilPriceController controller;
    private PermissionsResultListener locationPermissionListener;
    private TextView oilSwitchView;
    private TextView messageView;
    private View loadingView;
    private LinearLayout stationList;
    /**
     * The stations on screen; list rows hold indexes into it, so it is only replaced together with
     * the rows in showStations and showLocationFailed.
     */
    private final List<GasStationModel> stations = new ArrayList<>();

    public static void launch(Context context) {
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK; Android
        // throws an exception if it is missing.
        Intent intent = new Intent(context, GasStationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The station at that position of the list opens.
     */
    public static void onOilItemClick(GasStationActivity activity, int position) {
        // The index comes from a row built earlier, so it is checked against the current list in
        // case the list has been replaced since.
        if (position < 0 || position >= activity.stations.size()) {
            return;
        }
        EventTracker.RefuelPageEvents.clickRefuelStation();
        // The detail page gets the station and the oil number selected at click time.
        GasStationDetailActivity.launch(activity, activity.stations.get(position), OilTypeCallback.getSelectedOilNo());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_gas_station);
        findViewById(R.id.gas_station_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.RefuelPageEvents.clickBack();
                finish();
            }
        });
        oilSwitchView = (TextView) findViewById(R.id.gas_station_oil_switch);
        messageView = (TextView) findViewById(R.id.gas_station_message);
        loadingView = findViewById(R.id.gas_station_loading);
        stationList = (LinearLayout) findViewById(R.id.gas_station_list);

        View panel = findViewById(R.id.gas_station_oil_panel);
        SelectOilTypeLayout selectLayout = (SelectOilTypeLayout) findViewById(R.id.gas_station_select_oil);
        // The callback owns the picker panel and layout, and reports the chosen oil to this
        // activity through onOilSelected.
        oilTypeCallback = new OilTypeCallback(panel, selectLayout, this);
        oilSwitchView.setOnClickListener(new OilTypeSwitchClickListener(oilTypeCallback));
        panel.setOnClickListener(new OilTypeLayoutClickListener(oilTypeCallback));
        findViewById(R.id.gas_station_oil_first).setOnClickListener(new OilTypeFirstClickListener(oilTypeCallback));
        findViewById(R.id.gas_station_oil_second).setOnClickListener(new OilTypeSecondClickListener(oilTypeCallback));

        // The controller is created before the refresh listener and before requestLocation, since
        // both use it.
        controller = new OilPriceController(this);
        findViewById(R.id.gas_station_refresh).setOnClickListener(new RefreshClickListener(controller));

        // The label is set from the stored selection first, so it is not empty while the oil types
        // load.
        showOilNo(OilTypeCallback.getSelectedOilNo());
        OilTypeCallback.loadOilTypes(oilTypeCallback);
        controller.refresh();
        requestLocation();
    }

    /**
     * Locates anew once the location permission is granted (asking for it when missing); the fix
     * reloads the stations.
     */
    private void requestLocation() {
        // A new listener is made on every request, and onRequestPermissionsResult reports to the
        // latest one.
        locationPermissionListener = new LocationPermissionCallback(controller);
        if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With the permission already held, a granted result with no denied permissions is
            // passed in directly, so both paths end at the same listener.
            locationPermissionListener.permissionsResult(new PermissionsResult(true, new ArrayList<String>()));
        } else {
            // The answer comes back later through onRequestPermissionsResult with
            // REQUEST_LOCATION.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults is aligned with permissions, so index i gives the result for
        // permissions[i].
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // One location permission granted gives true with an empty denied list. An empty
        // permissions array, as when the request is interrupted, gives false even though nothing
        // is listed as denied.
        locationPermissionListener.permissionsResult(new PermissionsResult(permissions.length > 0 && denied.isEmpty(), denied));
    }

    @Override
    public void onOilSelected(String oilNo) {
        // The label changes first, then prices are fetched again for the new oil.
        showOilNo(oilNo);
        controller.refresh();
    }

    private void showOilNo(String oilNo) {
        // The format string takes the oil number as its only argument.
        oilSwitchView.setText(getString(R.string.calmetec__oil_no_format, oilNo));
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the old stations and rows first, so a null or empty result leaves an empty list with
     * the no-station message.
     */
    public void showStations(List<GasStationModel> data) {
        stations.clear();
        stationList.removeAllViews();
        if (data != null) {
            stations.addAll(data);
        }
        for (int i = 0; i < stations.size(); i++) {
            // Each row shows only stations within MAX_DISTANCE (5000 m), the limit it is given.
            GasStationItemView itemView = new GasStationItemView(this, MAX_DISTANCE);
            itemView.setData2View(stations.get(i));
            // Only the price view opens the detail page; a row without one cannot be clicked
            // through.
            if (itemView.getGasPrize() != null) {
                // The listener keeps index i, which onOilItemClick checks again before use.
                itemView.getGasPrize().setOnClickListener(new OilItemClickListener(i, this));
            }
            stationList.addView(itemView);
        }
        // The text is set even when hidden, so the view always holds the no-station text after
        // this call.
        messageView.setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
        messageView.setText(R.string.calmetec__no_gas_station);
    }

    public void showLocationFailed() {
        // The old list is dropped here, so stale stations are not shown for a place that could not
        // be found.
        stations.clear();
        stationList.removeAllViews();
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.calmetec__locate_failed);
    }

    public void showLoadFailed() {
        // Unlike a failed location, a failed load keeps the stations already shown and only adds
        // the message.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.calmetec__load_failed);
    }

    /**
     * Returns the live list, not a copy, so changes by the caller also change what onOilItemClick
     * sees.
     */
    public List<GasStationModel> getStations() {
        return stations;
    }

    @Override
    public String getStatName() {
        return "车主邦加油";
    }
}
