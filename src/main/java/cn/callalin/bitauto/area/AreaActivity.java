/*
 * Lets the user pick a city. The top-level area list is built from BitAutoAreaManager after a
 * worker-thread step. Tapping an entry that has children opens the right drawer, where
 * AreaCityFragment lists them. Tapping a leaf entry, or the located city row, ends in
 * activityResult. That method stores the current city, sets the result, broadcasts
 * ACTION_AREA_SELECTED and finishes. The location row is refilled on every onResume from the last
 * known location, and tapping it requests a fresh fix on a worker thread. The dict field is shared
 * by the list handler and the location code.
 */
package cn.callalin.bitauto.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.SiderDrawerLayout;

public class AreaActivity extends BaseCustomActionBarFragmentActivity {
    private boolean allowQuanGuo = true;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    ListView lvArea;
    /**
     * Parent entry whose children the drawer shows; it must be set before the drawer opens,
     * because onRightOpenStarted reads it.
     */
    CityEntity currentCityEntity;

    private LinearLayout locationLL1;
    TextView tvLocation;
    LinearLayout locationLL2;
    TextView reLocation;
    RelativeLayout rlLocation;

    AreaAdapter adapter;
    String entrance;
    /**
     * Last tapped or located entry; list clicks and the location callbacks overwrite it, and the
     * rlLocation listener reads it at click time.
     */
    CityEntity dict;

    private SiderDrawerLayout siderDrawerLayout;
    /**
     * Created lazily on the first drawer open and reused on later opens.
     */
    AreaCityFragment areaCityFragment;

    private Handler handler;

    /**
     * Broadcast by both this activity and AreaCityFragment when a city is chosen, with the same
     * "cityEntity" and "entrance" extras.
     */
    public static final String ACTION_AREA_SELECTED = "cn.callalin.bitauto.ACTION_AREA_SELECTED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__comm_area_activity);
        initActionBar();
        setTitle(R.string.bitauto__qie_huan_cheng_shi);

        entrance = getIntent().getStringExtra("entrance");
        allowQuanGuo = getIntent().getBooleanExtra("allowQuanGuo", allowQuanGuo);

        handler = new Handler();
        siderDrawerLayout = (SiderDrawerLayout) findViewById(R.id.sider_drawer_layout);
        DisplayMetrics dm = new DisplayMetrics();
        // Drawer width is 79% of the screen width, truncated; for example, 1080 px gives (int)
        // 853.2 = 853.
        siderDrawerLayout.setRightDragViewWidth((int) (DisplayUtils.getDisplayMetrics().widthPixels*0.79));
        siderDrawerLayout.setOnSiderDrawerLayoutListener(new SiderDrawerLayout.OnSiderDrawerLayoutListener() {
            @Override
            public void onRightOpenStarted() {
                // On the first open the fragment gets the parent entry and entrance as arguments;
                // on later opens showCity rebinds the existing fragment instead of replacing it.
                if (areaCityFragment == null) {
                    areaCityFragment = new AreaCityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cityEntity", currentCityEntity);
                    bundle.putString("entrance", entrance);
                    areaCityFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.sider_drawer_layout_righ_drag_view, areaCityFragment).commit();
                } else {
                    areaCityFragment.showCity(currentCityEntity);
                }
            }

            @Override
            public void onRightOpened() {
            }

            @Override
            public void onRightCloseStarted() {
            }

            @Override
            public void onRightClosed() {
            }
        });

        lvArea = (ListView) findViewById(R.id.lvArea);
        rlLocation = (RelativeLayout) findViewById(R.id.rlLocation);

        tvLocation = (TextView) findViewById(R.id.tvLocation);
        locationLL1 = (LinearLayout) findViewById(R.id.locationLL1);
        locationLL2 = (LinearLayout) findViewById(R.id.locationLL2);
        reLocation = (TextView) findViewById(R.id.reLocation);
        locationLL2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is set before the worker starts, so the user sees that a fix is in
                // progress.
                tvLocation.setText(getResources().getString(R.string.bitauto__zheng_zai_ding_wei_zhong_));
                // LocationManager.requestLocation returns its result directly with a 5000 timeout,
                // so reDoLocation runs here off the UI thread and posts its view updates back
                // itself.
                AppConfig.execute(new Runnable() {
                    public void run() {
                        reDoLocation(5000);
                    }

                });
            }
        });

        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                dict = adapter.getItem(position);
                // Entries with a non-empty child list open the drawer; leaf entries are returned
                // at once.
                if (dict.getList().size() > 0) {
                    showCityFragment(dict);
                } else {
                    activityResult(dict);
                }
            }
        });

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        // The loading view stays up until loadAreaDataUi clears it.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadAreaData();
    }

    /**
     * 加载地区数据
     */
    void loadAreaData() {
        AppConfig.execute(new Runnable() {

            @Override
            public void run() {
                // The manager is obtained on the worker thread; only building the adapter is
                // posted to the UI thread, because views must be touched there.
                BitAutoAreaManager.getInstance();
                loadAreaDataUi();
            }
        });
    }

    void loadAreaDataUi() {
        AppConfig.postOnUiThread(new Runnable() {

            @Override
            public void run() {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                adapter = new AreaAdapter(AreaActivity.this);
                adapter.setData(BitAutoAreaManager.getInstance().getCityEntities());
                lvArea.setAdapter(adapter);
            }
        });
    }

    /**
     * The choice is delivered two ways: as the activity result and as a broadcast. The statistics
     * event name is the prefix joined with entrance; for example, entrance "home" gives the prefix
     * followed by "-home".
     */
    final void activityResult(CityEntity dict) {
        StatisticsUtil.onEvent(this, "切换城市-" + entrance);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityEntity", dict);
        bundle.putString("entrance", entrance);
        BitAutoAreaManager.getInstance().setCurrentCity(dict);

        // The extras are added to the activity's own launching intent, which is then returned as
        // the result data.
        setResult(RESULT_OK, getIntent().putExtras(bundle));

        // 发送广播
        Intent intent = new Intent(ACTION_AREA_SELECTED);
        intent.putExtras(bundle);
        AppConfig.getBroadcastManager().sendBroadcast(intent);

        finish();
    }

    final void showCityFragment(CityEntity dict) {
        this.currentCityEntity = dict;
        // If the drawer is already open, onRightOpenStarted will not fire again, so the fragment
        // is refreshed directly; otherwise opening triggers that listener, which creates or
        // refreshes it.
        if (siderDrawerLayout.isRightOpened()) {
            if (areaCityFragment != null) {
                areaCityFragment.showCity(this.currentCityEntity);
            }
        } else {
            siderDrawerLayout.openRight();
        }
    }

    public void collapseRight() {
        siderDrawerLayout.closeRight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and only reads the cached last location; it makes no new location
        // request.
        doLocation();
    }

    /**
     * 定位方法
     */
    final void doLocation() {
        // There are three outcomes. With no location, the failure text and a permission toast are
        // shown. With a location but no matching city, only the failure text is shown. With a
        // match, the city name is shown and rlLocation selects it. The rlLocation listener is set
        // only on a match, so an earlier listener stays in place otherwise.
        LocateResult info = LocationManager.getLastLocation();
        dict = null;
        if (info != null) {
            dict = BitAutoAreaManager.getInstance().matchCityByName(info.getCityName());
            if (dict == null) {
                tvLocation.setText(getString(R.string.bitauto__ding_wei_shi_bai));
                reLocation.setVisibility(View.VISIBLE);
                locationLL2.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setText(dict.getName());
                reLocation.setVisibility(View.VISIBLE);
                locationLL2.setVisibility(View.VISIBLE);
                rlLocation.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dict != null) {
                            activityResult(dict);
                        }
                    }
                });
            }
        } else {
            tvLocation.setText(getString(R.string.bitauto__ding_wei_shi_bai));
            reLocation.setVisibility(View.VISIBLE);
            locationLL2.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.bitauto__jian_cha_ding_wei_quan_xian), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called on a worker thread; outTime is passed straight to requestLocation.
     */
    final void reDoLocation(long outTime) {
        final LocateResult info = LocationManager.requestLocation(outTime);
        dict = null;
        // A null result or an empty city name falls back to doLocation on the UI thread, which
        // reuses the last known location.
        if (info != null && !TextUtils.isEmpty(info.getCityName())) {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Matching and view updates happen inside the posted runnable, so they run on
                    // the UI thread.
                    dict = BitAutoAreaManager.getInstance().matchCityByName(info.getCityName());
                    if (dict == null) {
                        tvLocation.setText(getString(R.string.bitauto__ding_wei_shi_bai));
                        reLocation.setVisibility(View.VISIBLE);
                        locationLL2.setVisibility(View.VISIBLE);
                    } else {
                        tvLocation.setText(dict.getName());
                        reLocation.setVisibility(View.VISIBLE);
                        locationLL2.setVisibility(View.VISIBLE);
                        rlLocation.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dict != null) {
                                    activityResult(dict);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doLocation();
                }
            });
        }
    }

    @Override
    public String getStatName() {
        return "区域切换";
    }
}
