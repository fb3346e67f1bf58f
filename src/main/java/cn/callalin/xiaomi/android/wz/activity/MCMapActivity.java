/*
 * Shows a single Baidu map marker at the coordinates passed in the intent, with the flag icon
 * chosen by the frequency extra. onCreate reads the extras before setContentView, and initViews
 * then builds the map at zoom 14 and centers it on the point if the location is valid. The MapView
 * receives the activity's pause, resume and destroy calls.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;

import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

public class MCMapActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    private double longitude;
    private double latitude;
    private String frequency;

    /**
     * All three flag bitmaps are created when the activity object is built, before onCreate runs.
     */
    private BitmapDescriptor mediumIcon =        BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_m);
    private BitmapDescriptor lowIcon =        BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_low);
    private BitmapDescriptor highIcon =        BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_high);

    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);

        // The zoom is set first; the later newLatLng update only moves the center, so the zoom is
        // kept.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(msu);

        // Medium is the fallback, so "Medium", null or any other value except "High" and "Low"
        // gets the medium flag.
        BitmapDescriptor icon = mediumIcon;
        if ("High".equals(frequency)) {
            icon = highIcon;
        } else if ("Low".equals(frequency)) {
            icon = lowIcon;
        }

        // An invalid location adds no marker and shows a toast, leaving the map at zoom 14 on its
        // default center.
        if (CityRankUtils.isValidLocation(latitude, longitude)) {
            LatLng ll = new LatLng(latitude, longitude);
            MarkerOptions overlay = new MarkerOptions().position(ll).icon(icon);
            baiduMap.addOverlay(overlay);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.setMapStatus(u);
        } else {
            showToast("暂时无法定此位违章地点");
        }
    }

    @Override
    protected void initViews() {
        initMap();
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected void clearData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback coordinates used when the launching intent does not carry these extras.
        longitude = getIntent().getDoubleExtra("longitude", 116.313468d);
        latitude = getIntent().getDoubleExtra("latitude", 39.983578d);
        // The frequency may be null, which initMap treats as medium.
        frequency = getIntent().getStringExtra("fuck");
        setContentView(R.layout.activity_map);
        setTitleText("地图详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks skip the MapView calls if initMap has not bound mapView.
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }
}
