/*
 * Shows the dealer's address text above a map view, reading city and address from the starting
 * intent, and forwards the activity's lifecycle calls to the map view.
 */
package cn.callalin.bitauto.map;

import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;

import com.baidu.mapapi.map.MapView;

/**
 * 经销商地图：the dealer's city and address (extras "cityName", "dealerAddress") over the map.
 */
public class MapActivity extends BaseCustomActionBarFragmentActivity {

    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_map);
        initActionBar();
        setTitle("经销商地址");
        mapView = (MapView) findViewById(R.id.mapView);
        String cityName = getIntent().getStringExtra("cityName");
        // Either extra may be missing; a null part adds nothing, so only a city X gives "X " and
        // only an address gives just the address.
        String dealerAddress = getIntent().getStringExtra("dealerAddress");
        ((TextView) findViewById(R.id.tvDealerAddress)).setText(
                (cityName == null ? "" : cityName + " ") + (dealerAddress == null ? "" : dealerAddress));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is kept in step with the activity through these forwarded resume, pause and
        // destroy calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public String getStatName() {
        // Name reported for this page in statistics.
        return "经销商地图";
    }
}
