/*
 * Shows one gas station's detail page. launch packs the station and the chosen oil number into the
 * intent, and onCreate reads them back. onCreate then wires the tab strip to a view pager backed
 * by OilPagerAdapter, binds the station to StationPriceHolder and starts OilPriceCallback on
 * ApiExecutor. Each of these helpers receives this activity. The public getters and setters give
 * code holding the activity its shared state: the current oil number, which can change after
 * launch, and the station's gun data, which stays null until setGunData stores it.
 */
package cn.callalin.calmetec.chezhubang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.gasstation.OilPagerAdapter;
import app.gasstation.OilPagerPageListener;
import app.gasstation.OilPriceCallback;

import callback.StationPriceHolder;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.model.StationGunData;

/**
 * A gas station: its oils as tabs, each with the app's price against the official and pump
 * prices, and the pump numbers to pay at. Opened with the station and the oil chosen on the list.
 */
public class GasStationDetailActivity extends CallalinActivity {

    public static final String KEY_EXTRA_STATION = "key_extra_station";
    public static final String KEY_EXTRA_OIL_NO = "key_extra_oil_no";

    private final String TAG = "GasStationDetailActivity";
    private GasStationModel gasStationModel;
    private String oilNo;
    private StationGunData gunData;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private OilPagerAdapter pagerAdapter;
    private StationPriceHolder priceHolder;
    private View loadingView;

    public static void launch(Context context, GasStationModel station, String oilNo) {
        Intent intent = new Intent(context, GasStationDetailActivity.class);
        // A non-activity context, such as the application context, has no task for the new page to
        // join, so FLAG_ACTIVITY_NEW_TASK is added; an activity context opens the page in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // GasStationModel is Serializable, so it travels as a serializable extra, and onCreate
        // reads it back with getSerializableExtra under the same key.
        intent.putExtra(KEY_EXTRA_STATION, station);
        intent.putExtra(KEY_EXTRA_OIL_NO, oilNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_gas_station_detail);
        // Both extras are read before any helper is built, so the helpers constructed below can
        // already reach the station and oil number through the getters.
        gasStationModel = (GasStationModel) getIntent().getSerializableExtra(KEY_EXTRA_STATION);
        oilNo = getIntent().getStringExtra(KEY_EXTRA_OIL_NO);
        findViewById(R.id.gas_station_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.gas_station_detail_loading);
        viewPager = (ViewPager) findViewById(R.id.gas_station_detail_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.gas_station_detail_tabs);
        // One adapter instance backs the pager for the page's whole life; code holding the
        // activity reaches it through getPagerAdapter.
        pagerAdapter = new OilPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new OilPagerPageListener(this));
        // The price holder gets the station straight from the intent, before any price request has
        // run.
        priceHolder = new StationPriceHolder(this);
        priceHolder.bindStation(gasStationModel);
        // The price request starts last, after every view and helper it could reach through the
        // getters exists.
        ApiExecutor.execute(new OilPriceCallback(this));
    }

    /**
     * GONE rather than INVISIBLE, so the loading view gives up its space in the layout while
     * hidden.
     */
    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getTAG() {
        return TAG;
    }

    public GasStationModel getGasStationModel() {
        return gasStationModel;
    }

    public String getOilNo() {
        return oilNo;
    }

    /**
     * The chosen oil can change after launch, so getOilNo may differ from the oil the page was
     * opened with.
     */
    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }

    public StationGunData getGunData() {
        return gunData;
    }

    /**
     * gunData starts null and is set only here; until then getGunData returns null.
     */
    public void setGunData(StationGunData gunData) {
        this.gunData = gunData;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public OilPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public StationPriceHolder getPriceHolder() {
        return priceHolder;
    }

    /**
     * The page's fixed name for statistics.
     */
    @Override
    public String getStatName() {
        return "加油站详情";
    }
}
