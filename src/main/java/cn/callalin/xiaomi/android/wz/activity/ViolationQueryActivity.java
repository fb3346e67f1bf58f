/*
 * Shows one vehicle's traffic violations on two pages, unhandled (status 0) and history (status
 * 1), each with a list, a summary of count, fine and points, and a Baidu map of the same records.
 * initData loads the vehicle's cities and starts a DataLoadTask thread. onQueryResult splits the
 * result into the shared record lists and posts a message to the MessageHandler, and refreshViews
 * fills the adapters and switchers from those lists. The page index, the map/list toggle and the
 * right button's text, visibility and enabled state are kept in step by onPageSelected,
 * showUnhandled/showHistory, toggleMapList and hideMap. The MapView's lifecycle calls are
 * forwarded from the activity's own.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;
import cn.callalin.android.weizhanglib.dao.VehicleCityDao;
import cn.callalin.android.weizhanglib.data.ExtraWeizhangInfo;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.ViolationAdapter;
import cn.callalin.xiaomi.android.wz.loader.ViolationLoader;
import cn.callalin.xiaomi.android.wz.loader.ViolationResult;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;
import cn.callalin.xiaomi.android.wz.view.MCWebView;
import cn.callalin.xiaomi.android.wz.view.ViewSwitcher;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener for its pager, both lists, map clicks and marker clicks, so every callback
 * below reads the same shared fields.
 */
public class ViolationQueryActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
    /**
     * Each switcher shows child 0 when its page has records, 3 when it is empty, 2 while loading,
     * 1 once loading ends, and 4 when a new vehicle arrives through onNewIntent.
     */
    ViewSwitcher unhandledSwitcher;
    ViewSwitcher historySwitcher;

    // 未处理
    private ListView unhandledList;
    /**
     * Created on the first refreshViews and given new data afterwards, so a null adapter means no
     * result has been shown yet.
     */
    private ViolationAdapter unhandledAdapter;
    /**
     * Holds the count, points and fine of the unhandled page; updateSummary reads it, and
     * resetCounters sets it back to null.
     */
    private ExtraWeizhangInfo unhandledInfo;

    // 历史
    private ListView historyList;
    private ViolationAdapter historyAdapter;
    private ExtraWeizhangInfo historyInfo;

    private LinearLayout extraInfoLayout;
    private ImageView indicatorImage;

    /**
     * Width of the tab indicator in pixels, and the margin that centres it in half the screen
     * width; one tab slot is offset * 2 + indicatorWidth wide.
     */
    private int indicatorWidth;
    private int offset;
    private int weizhangCount;
    private int score;
    private int fine;
    /**
     * currentType starts from the "weizhang_type" extra and chooses the first page and the map
     * toggle's records; currentPage is the page last selected and guards list clicks and marker
     * choice. onPageSelected sets both to the same value.
     */
    private int currentType;
    private int currentPage;
    /**
     * Built in onCreate, and rebuilt in onNewIntent if it is null; onQueryResult asks it for the
     * per-page summaries.
     */
    ViolationLoader loader;
    private ViewPager viewPager;

    private View view;
    private Button heroButton;
    private Button heroButtonHistory;
    private Button unhandledTab;
    private Button historyTab;
    Button plateButton;
    Button cityButton;
    private TextView addressView;
    private TextView violationTypeView;
    private TextView forfeitView;
    private TextView scoreCutView;
    private TextView totalCountView;
    private RatingBar ratingBar;
    private MapView mapView;
    BaiduMap baiduMap;
    private UiSettings uiSettings;
    private InfoWindow infoWindow;
    /**
     * Pixel height of the high-frequency flag bitmap, measured once in initMap and used to lift
     * the info window above a tapped marker.
     */
    private int markerHeight;

    // data
    private List pageViews;
    /**
     * The records of the last successful result; clearAllRecords empties it before the next one is
     * kept.
     */
    List resultList;
    List cities = new ArrayList();

    /**
     * Time in milliseconds of the last accepted manual refresh; at 0, the first refresh always
     * passes canRefresh.
     */
    private long lastRefreshTime;
    VehicleEntity vehicle;
    String carno;
    String carType;
    String cityName;
    VehicleCityEntity vehicleCity;
    /**
     * Set on each manual refresh and on each new intent.
     */
    boolean refreshPending;
    /**
     * Guards initData so that only one load starts at a time; nothing in this class sets it back
     * to false.
     */
    boolean loading;
    boolean destroyed;
    boolean hasRecords = false;

    /**
     * The displayed lists are sorted for the list pages and indexed by list position in
     * onItemClick, while the all* lists are filled before that sort and are the ones drawn on the
     * map.
     */
    List unhandledRecords = new ArrayList();
    private List allUnhandledRecords = new ArrayList();
    List historyRecords = new ArrayList();
    private List allHistoryRecords = new ArrayList();

    /**
     * Marker icons are created once per instance and reused for every marker; clearData recycles
     * them.
     */
    BitmapDescriptor flagLow = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_low);
    BitmapDescriptor flagMedium = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_m);
    BitmapDescriptor flagHigh = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_high);
    /**
     * Names shown by the city popup, rebuilt on each loadCities call.
     */
    List cityNames = new ArrayList();
    /**
     * True until the first initData call, and set again by onNewIntent, so a new vehicle resets
     * the counters, lists and adapters before loading.
     */
    boolean firstLoad = true;

    /**
     * Receives the result messages posted by onQueryResult; it is constructed with this activity.
     */
    MessageHandler handler = new MessageHandler(this);

    /**
     * Switches both pages between child 2 while loading and child 1 otherwise, and always hides
     * the summary bar, which refreshViews shows again.
     */
    final void setLoadingState(boolean loading) {
        if (loading) {
            unhandledSwitcher.setDisplayedChild(2);
            historySwitcher.setDisplayedChild(2);
        } else {
            unhandledSwitcher.setDisplayedChild(1);
            historySwitcher.setDisplayedChild(1);
        }
        extraInfoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Slides the indicator by whole tab slots. For example, with a 1080 px wide screen and an
        // indicator width of 360 px, offset is (540 - 360) / 2 = 90 and a slot is 540, so going
        // from page 0 to page 1 moves it from x 0 to x 540.
        Animation animation = new TranslateAnimation(currentPage * (offset * 2 + indicatorWidth),
                position * (offset * 2 + indicatorWidth), 0, 0);
        // fillAfter keeps the indicator at its end position, since the animation does not move the
        // view itself.
        animation.setFillAfter(true);
        animation.setDuration(300l);
        indicatorImage.startAnimation(animation);
        if (position == 0) {
            updateUnhandledTabs();
        } else if (position == 1) {
            updateHistoryTabs();
        }
        // The summary is drawn before currentPage changes, so updateSummary is given position, not
        // currentPage.
        updateSummary(position);

        currentPage = position;
        currentType = position;
    }

    @Override
    protected void initViews() {
        // The map must exist before the other views, because hideMap in initMap sets the right
        // button's text.
        initMap();
        totalCountView = (TextView) findViewById(R.id.violation_query_tv_total);
        forfeitView = (TextView) findViewById(R.id.violation_query_tv_forfeit);
        scoreCutView = (TextView) findViewById(R.id.violation_query_tv_score_cut);
        extraInfoLayout = (LinearLayout) findViewById(R.id.vquery_view_extra_info);
        extraInfoLayout.setVisibility(View.INVISIBLE);

        initButtons();
        initIndicator();
        initInfoPages();
        initMarkerPopup();
    }


    @Override
    public String getStatName() {
        // An empty name is returned for statistics.
        return "";
    }

    @Override
    protected void clearData() {
        // Releases the three marker icons and empties the displayed lists; the all* lists and
        // resultList are left as they are.
        if (flagLow != null) {
            flagLow.recycle();
        }
        if (flagHigh != null) {
            flagHigh.recycle();
        }
        if (flagMedium != null) {
            flagMedium.recycle();
        }
        clearRecords();
    }

    @Override
    protected void initData() {
        // A call made while a load is running is ignored; refresh shows a toast in that case
        // instead.
        if (!loading) {
            if (firstLoad) {
                // Only the first load, or the first after onNewIntent, wipes the summary, lists
                // and adapters, so a manual refresh keeps the old records on screen until new ones
                // arrive.
                resetView();
                prepareLoad();
                clearAllRecords();
                if (historyAdapter != null) {
                    historyAdapter.reset();
                }
                if (unhandledAdapter != null) {
                    unhandledAdapter.reset();
                }
                firstLoad = false;
            }

            showLoading();
            loading = true;
            // Cities are read before the load thread starts, so vehicleCity and cityName already
            // belong to the current vehicle.
            loadCities();
            new Thread(new DataLoadTask(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == plateButton) {
            logClickEvent("顶部编辑车辆信息");
            StatisticsUtils.onEvent(ViolationQueryActivity.this, "quanguoweizhang", "违章界面标题编辑车辆");

            Intent intent = new Intent(ViolationQueryActivity.this, EditCarsActivity.class);
            // This passes the car type under "carType", while onCreate and launch use "car_type".
            intent.putExtra("carno", carno);
            intent.putExtra("carType", carType);
            startActivity(intent);
        } else if (v == cityButton) {
            logClickEvent("切换城市");
            StatisticsUtils.onEvent(ViolationQueryActivity.this, "quanguoweizhang", "违章界面选择城市");

            showCityPopup();
        } else if (v == rightButton) {
            logClickEvent("右上点击切换到地图查看");
            // Before toggling, the button's enabled state and visibility are matched to whether
            // the current page has records.
            if (currentType == 0) {
                boolean has = AdCommonUtils.isNotEmpty(unhandledRecords);
                rightButton.setEnabled(has);
                if (has) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            } else if (currentType == 1) {
                boolean has = AdCommonUtils.isNotEmpty(historyRecords);
                rightButton.setEnabled(has);
                if (has) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
            // hasRecords is set on every map/list toggle to whether the map is about to show. It
            // is also overwritten by showUnhandled and showHistory, and onNewIntent reads it to
            // decide whether to hide the map.
            hasRecords = View.GONE == mapView.getVisibility();
            toggleMapList();
        } else if (v == heroButton || v == heroButtonHistory) {
            StatisticsUtils.onEvent(ViolationQueryActivity.this, "quanguoweizhang", "违章界面英雄榜按钮");
            Bundle bundle = new Bundle();
            bundle.putInt("rank_type", 0);
            launchActivity(RankActivity.class, bundle);
        } else if (v == unhandledTab) {
            logClickEvent("未处理违章");
            showUnhandled();
        } else if (v == historyTab) {
            logClickEvent("历史违章");
            showHistory();
        } else if (v == refreshButton) {
            // A refresh needs the network, and this check is made before refresh applies its own
            // rate limit.
            if (AdCommonUtils.isNetworkAvailable()) {
                StatisticsUtils.onEvent(ViolationQueryActivity.this, "quanguoweizhang", "违章界面刷新按钮");
                refresh();
            } else {
                ToastUtils.showToast("请连接网络后在刷新！");
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * On success, the old lists are cleared, the new records are split by status and the success
     * message (what 7) is posted. On failure, the error code itself becomes the message type, with
     * the result as its object.
     */
    final void onQueryResult(ViolationResult ret) {
        if (ret.isSuccess()) {
            clearAllRecords();
            clearAllLists();
            resultList = ret.getRecords();
            historyInfo = loader.getHistoryInfo(ret);
            unhandledInfo = loader.getUnhandledInfo(ret);
            if (AdCommonUtils.isNotEmpty(resultList)) {
                for (int i = 0, len = resultList.size(); i < len; i++) {
                    WeizhangRecordEntity rec = (WeizhangRecordEntity) resultList.get(i);
                    // Status 0 goes to the unhandled page and status 1 to history; records with
                    // any other status are dropped from both.
                    if (rec.getStatus() == 0) {
                        unhandledRecords.add(rec);
                    } else if (rec.getStatus() == 1) {
                        historyRecords.add(rec);
                    }
                }
                allUnhandledRecords.addAll(unhandledRecords);
                allHistoryRecords.addAll(historyRecords);
                // Sorting only the displayed lists leaves the all* lists in result order until
                // addMarkers sorts them for the map.
                CityRankUtils.sortRecords(unhandledRecords);
                CityRankUtils.sortRecords(historyRecords);
            }
            Message msg = Message.obtain();
            msg.what = 7;
            // For a silent result the message carries no object, which lets the handler tell a
            // silent success from one it should report.
            if (!ret.isSilent()) {
                msg.obj = ret;
            }
            handler.sendMessage(msg);
        } else {
            int code = ret.getErrorCode();
            Message msg = Message.obtain();
            msg.obj = ret;
            msg.what = code;
            handler.sendMessage(msg);
        }
    }

    /**
     * Clears only the two displayed lists, unlike clearAllRecords, which also empties resultList.
     */
    private void clearRecords() {
        if (unhandledRecords != null) {
            unhandledRecords.clear();
        }
        if (historyRecords != null) {
            historyRecords.clear();
        }
    }

    private void showCityPopup() {
        // A new popup is built on each tap and listed by MCityAdapter; CityItemClickListener gets
        // the popup so that it can dismiss it.
        View view = View.inflate(getApplicationContext(), R.layout.view_popwin_choose_city, null);
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lv = (ListView) view.findViewById(R.id.view_pop_choose_city_list);
        lv.setAdapter(new MCityAdapter(ViolationQueryActivity.this));
        lv.setOnItemClickListener(new CityItemClickListener(this, pw));

        // A background drawable is set so that outside touches and the back key can close the
        // popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);

        pw.showAsDropDown(cityButton);
    }

    /**
     * Shows the summary for the current page, picks child 3 for an empty page or child 0 for a
     * filled one, and only changes the right button for the page now in view.
     */
    final void refreshViews() {
        hideLoading();
        extraInfoLayout.setVisibility(View.VISIBLE);
        updateSummary(currentPage);

        if (AdCommonUtils.isEmpty(unhandledRecords)) {
            unhandledSwitcher.setDisplayedChild(3);
            if (currentPage == 0) {
                rightButton.setEnabled(false);
                rightButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (currentPage == 0) {
                rightButton.setEnabled(true);
                rightButton.setVisibility(View.VISIBLE);
            }
            unhandledSwitcher.setDisplayedChild(0);
        }

        if (AdCommonUtils.isEmpty(historyRecords)) {
            historySwitcher.setDisplayedChild(3);
            if (currentPage == 1) {
                rightButton.setEnabled(false);
                rightButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (currentPage == 1) {
                rightButton.setEnabled(true);
                rightButton.setVisibility(View.VISIBLE);
            }
            historySwitcher.setDisplayedChild(0);
        }

        // The first call creates the adapters with the displayed lists, and later calls pass those
        // lists again with setData.
        if (unhandledAdapter == null) {
            unhandledAdapter = new ViolationAdapter(getApplicationContext(), unhandledRecords);
            unhandledList.setAdapter(unhandledAdapter);
        } else {
            unhandledAdapter.setData(unhandledRecords);
        }

        if (historyAdapter == null) {
            historyAdapter = new ViolationAdapter(getApplicationContext(), historyRecords);
            historyList.setAdapter(historyAdapter);
        } else {
            historyAdapter.setData(historyRecords);
        }
    }

    /**
     * 显示历史违章
     */
    private void showHistory() {
        viewPager.setCurrentItem(1);
        updateHistoryTabs();

        // hasRecords now tells whether this page has records, overwriting the value the map toggle
        // last set.
        hasRecords = AdCommonUtils.isNotEmpty(historyRecords);
        // An empty page cannot show a map, so the map is hidden and the button turned off.
        if (!hasRecords) {
            hideMap();
            rightButton.setEnabled(false);
            rightButton.setVisibility(View.INVISIBLE);
        }
        if (hasRecords) {
            focusMapOnRecords(1);
        }
        updateSummary(1);
    }

    /**
     * 更新历史相关按钮状态
     */
    private void updateHistoryTabs() {

        // The button stays usable while the map is showing even if the list is empty, so the user
        // can still get back to the list.
        if (shouldShowMapButton(historyRecords)) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }

        rightButton.setEnabled(shouldShowMapButton(historyRecords));
        unhandledTab.setTextColor(Color.GRAY);
        historyTab.setTextColor(getResources().getColor(R.color.vq_blue));
    }

    private boolean shouldShowMapButton(List list) {
        // The button reads "列表" only while the map is showing, because toggleMapList and hideMap
        // are where its text is set.
        return AdCommonUtils.isNotEmpty(list) || rightButton.getText().equals("列表");
    }

    /**
     * 显示未处理违章
     */
    private void showUnhandled() {
        viewPager.setCurrentItem(0);
        updateUnhandledTabs();

        // Same steps as showHistory, but for page 0 and the unhandled lists.
        hasRecords = AdCommonUtils.isNotEmpty(unhandledRecords);
        if (!hasRecords) {
            hideMap();
            rightButton.setEnabled(false);
            rightButton.setVisibility(View.INVISIBLE);
        }
        if (hasRecords) {
            focusMapOnRecords(0);
        }
        updateSummary(0);
    }

    /**
     * 更新未处理状态的信息
     */
    private void updateUnhandledTabs() {

        if (shouldShowMapButton(unhandledRecords)) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }

        rightButton.setEnabled(shouldShowMapButton(unhandledRecords));
        unhandledTab.setTextColor(getResources().getColor(R.color.vq_blue));
        historyTab.setTextColor(Color.GRAY);
    }

    /**
     * 更新总结信息
     */
    private void updateSummary(int position) {
        // When the page has no summary yet, the fields keep the values last shown, or zero after
        // resetCounters.
        if (position == 0) {
            if (unhandledInfo != null) {
                weizhangCount = unhandledInfo.getWeizhangCount();
                score = unhandledInfo.getScore();
                fine = unhandledInfo.getFine();
            }
        } else if (position == 1) {
            if (historyInfo != null) {
                weizhangCount = historyInfo.getWeizhangCount();
                score = historyInfo.getScore();
                fine = historyInfo.getFine();
            }
        }
        // A fine or score of -1 is shown as "未知"; otherwise a unit is added, so a fine of 200
        // shows as "200元" and a score of 6 as "6分".
        String total = String.format(getString(R.string.format_violation_total_count), weizhangCount);
        String forfeit = fine == -1 ? String.format(getString(R.string.format_forfeit), "未知") : String.format(getString(R.string.format_forfeit), fine + "元");
        String scoreCut = score == -1 ? String.format(getString(R.string.format_score_cut), "未知") : String.format(getString(R.string.format_score_cut), score + "分");
        totalCountView.setText(total);
        forfeitView.setText(forfeit);
        scoreCutView.setText(scoreCut);
    }

    private void clearAllLists() {
        if (allUnhandledRecords != null) {
            allUnhandledRecords.clear();
        }
        if (allHistoryRecords != null) {
            allHistoryRecords.clear();
        }
    }

    /**
     * resultList is cleared too, so the next successful result replaces it without mixing old
     * records in.
     */
    private void clearAllRecords() {
        if (unhandledRecords != null) {
            unhandledRecords.clear();
        }
        if (historyRecords != null) {
            historyRecords.clear();
        }
        if (resultList != null) {
            resultList.clear();
        }
    }

    private void resetCounters() {
        weizhangCount = 0;
        score = 0;
        fine = 0;
        historyInfo = null;
        unhandledInfo = null;
    }

    private void resetView() {
        extraInfoLayout.setVisibility(View.INVISIBLE);
        resetCounters();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // An accepted refresh records its time and goes through the non-first path of initData, so
        // the lists are not wiped before new data arrives.
        if (!loading && canRefresh()) {
            lastRefreshTime = System.currentTimeMillis();
            refreshPending = true;
            firstLoad = false;
            initData();
        } else {
            // The same toast appears whether the refresh came too soon or a load is still running.
            Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean canRefresh() {
        // Allows one refresh every 2000 ms; for example, a last refresh at 10000 ms and a tap at
        // 11500 ms gives 1500, which is below 2000, so it is refused.
        return System.currentTimeMillis() - lastRefreshTime >= 2 * 1000;
    }

    private void initIndicator() {
        indicatorImage = (ImageView) findViewById(R.id.vq_indicator);
        // The indicator is 120 dp wide, and each tab covers half of the screen width.
        indicatorWidth = ScreenUtils.dipToPx(120);// 图标的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        offset = (dm.widthPixels / 2 - indicatorWidth) / 2;// 计算偏移量
        LogUtils.debug("ViolationQueryActivity", "offset:" + offset);
        Matrix matrix = new Matrix();
        // The matrix places the indicator in the centre of the first slot; onPageSelected then
        // moves it in whole slots.
        matrix.postTranslate(offset, 0);
        indicatorImage.setImageMatrix(matrix);// 设置偏移量
    }

    private void initButtons() {
        cityButton = (Button) findViewById(R.id.vq_btn_choose_city);
        // Shows the city name read by the last loadCities call.
        cityButton.setText(cityName);
        cityButton.setOnClickListener(this);

        unhandledTab = (Button) findViewById(R.id.vq_btn_no_dispose);
        historyTab = (Button) findViewById(R.id.vq_btn_histroy);
        unhandledTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
    }

    private void initInfoPages() {
        // Both pages use the same layout, so each page's list, switcher and hero button are looked
        // up in its own inflated copy.
        View unhandledView = View.inflate(getApplicationContext(), R.layout.view_weizhang_info, null);
        View historyView = View.inflate(getApplicationContext(), R.layout.view_weizhang_info, null);
        // 历史违章
        historyList = (ListView) historyView.findViewById(R.id.view_weizhang_list);
        // 未处理违章
        unhandledList = (ListView) unhandledView.findViewById(R.id.view_weizhang_list);
        // 列表底部广告
        MCWebView webView = new MCWebView(this);
        StringBuilder url = new StringBuilder();
        url.append("http://static.advert.example/asserts/javascript/advert-sdk/v1/#adid=11");
        UrlParamBuilder.appendParams(url, "4.3", null, false, null);
        webView.loadUrl(url.toString());
        // Each list gets its own web view footer because one view cannot be the footer of two
        // lists.
        unhandledList.addFooterView(webView);
        MCWebView historyWebView = new MCWebView(this);
        historyWebView.loadUrl(url.toString());
        historyList.addFooterView(historyWebView);


        // Both lists share one click handler, which finds the list by currentPage.
        historyList.setOnItemClickListener(this);
        unhandledList.setOnItemClickListener(this);

        unhandledSwitcher = (ViewSwitcher) unhandledView.findViewById(R.id.view_weizhang_info_switcher);
        historySwitcher = (ViewSwitcher) historyView.findViewById(R.id.view_weizhang_info_switcher);
        heroButton = (Button) unhandledView.findViewById(R.id.view_weizhang_btn_hero);
        heroButtonHistory = (Button) historyView.findViewById(R.id.view_weizhang_btn_hero);
        heroButton.setOnClickListener(this);
        heroButtonHistory.setOnClickListener(this);
        pageViews = new ArrayList(2);
        pageViews.add(unhandledView);
        pageViews.add(historyView);
        viewPager = (ViewPager) findViewById(R.id.vq_viewpager);
        viewPager.setAdapter(new viewPagerAdapter(this, pageViews));
        viewPager.setOnPageChangeListener(this);
        // The pager opens on the page asked for in the launching intent.
        viewPager.setCurrentItem(currentType);
    }

    private void initPlateButton() {
        // The plate button is inflated on its own and set as the title view, 35 dp high and
        // centred in the title bar.
        plateButton = (Button) View.inflate(getApplicationContext(),
                R.layout.view_violation_query_set_number_plate, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dipToPx(35));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setTitleView(plateButton, params);
        plateButton.setOnClickListener(this);
    }

    /**
     * Draws the markers of the page in view, then centres the map on the last record in its
     * displayed list whose latitude is not 0; if there is no such record, the map stays where it
     * was.
     */
    private void focusMapOnRecords(int type) {
        WeizhangRecordEntity item = null;
        if (currentPage == 0) {
            addMarkers(allUnhandledRecords);
            if (unhandledRecords != null && unhandledRecords.size() > 0) {
                for (Iterator iterator = unhandledRecords.iterator(); iterator
                        .hasNext(); ) {
                    WeizhangRecordEntity r = (WeizhangRecordEntity) iterator
                            .next();
                    if (r.getLatitude() != 0) {
                        item = r;
                    }
                }
                if (item != null) {
                    LatLng ll = new LatLng(item.getLatitude(),
                            item.getLongitude());
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                }
            }
        } else if (currentPage == 1) {
            addMarkers(allHistoryRecords);
            if (historyRecords != null && historyRecords.size() > 0) {
                for (Iterator iterator = historyRecords.iterator(); iterator
                        .hasNext(); ) {
                    WeizhangRecordEntity r = (WeizhangRecordEntity) iterator
                            .next();
                    if (r.getLatitude() != 0) {
                        item = r;
                    }
                }
                if (item != null) {
                    LatLng ll = new LatLng(item.getLatitude(),
                            item.getLongitude());
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                }
            }
        }
    }

    final void hideMap() {
        // The button text is reset along with the visibility, because shouldShowMapButton reads
        // that text to tell whether the map is showing.
        mapView.setVisibility(View.GONE);
        rightButton.setText("地图");
    }

    private void toggleMapList() {
        // GONE means the list is in view, so this call shows the map with the current page's
        // markers; otherwise it goes back to the list.
        if (View.GONE == mapView.getVisibility()) {
            mapView.setVisibility(View.VISIBLE);
            rightButton.setText("列表");
            focusMapOnRecords(currentType);
        } else {
            mapView.setVisibility(View.GONE);
            rightButton.setText("地图");
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position is taken as an index into the displayed list of the current page, the same
        // order its adapter was given.
        Bundle bundle = new Bundle();
        // 当前处于未处理违章页
        if (currentPage == 0) {
            logClickEvent("未处理违章页点击查看单次未处理违章");
            bundle.putInt("weizhang_type", 0);
            bundle.putSerializable("weizhang_record", (WeizhangRecordEntity) unhandledRecords.get(position));
            bundle.putSerializable("vehicle_city", vehicleCity);
        }
        // 当前处于历史违章页
        else if (currentPage == 1) {
            logClickEvent("历史违章页点击查看单次历史违章");
            bundle.putInt("weizhang_type", 1);
            bundle.putSerializable("weizhang_record", (WeizhangRecordEntity) historyRecords.get(position));
            bundle.putSerializable("vehicle_city", vehicleCity);
        }

        launchActivity(ViolationInfoActivity.class, bundle);
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.violation_query_map);
        // Rotation is turned off and the zoom set to 14 once here; later map moves only change the
        // centre.
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setOnMarkerClickListener(this);
        // 获取坐标点图标的高度，主要用于点击点坐标添加信息pop时的计算
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flag_high);
        markerHeight = bitmap.getHeight();
        bitmap.recycle();
        // The map starts hidden, so the list is what first appears and the button reads "地图".
        hideMap();
    }

    public void addMarkers(List list) {
        // Clearing first removes every overlay left from the other page or an earlier result
        // before the new markers are added.
        baiduMap.clear();
        if (list != null && list.size() > 0) {
            int size = list.size();
            CityRankUtils.sortForMap(list);
            for (int i = 0; i < size; i++) {
                WeizhangRecordEntity rec = (WeizhangRecordEntity) list.get(i);
                // Records whose location fails isValidLocation get no marker but stay in the
                // lists.
                if (CityRankUtils.isValidLocation(rec.getLatitude(), rec.getLongitude())) {
                    LatLng ll = new LatLng(rec.getLatitude(), rec.getLongitude());
                    BitmapDescriptor icon;
                    // A frequency of "High" or "Low" picks that flag, and any other value, null
                    // included, gets the medium flag.
                    if ("High".equals(rec.getFrequency())) {
                        icon = flagHigh;
                    } else if ("Low".equals(rec.getFrequency())) {
                        icon = flagLow;
                    } else {
                        icon = flagMedium;
                    }
                    // The z-index follows the order left by sortForMap, so a later record's marker
                    // draws above an earlier one.
                    MarkerOptions overlayOptions = new MarkerOptions().position(ll).icon(icon).zIndex(i);
                    Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    Bundle b = new Bundle();
                    // The record is stored on the marker so that onMarkerClick can fill the popup
                    // and pass it on.
                    b.putSerializable("weizhang_record", rec);
                    marker.setExtraInfo(b);
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle b = marker.getExtraInfo();
        if (b != null) {
            WeizhangRecordEntity record = (WeizhangRecordEntity) b
                    .getSerializable("weizhang_record");
            // Returning false leaves a marker with no record to the map's own handling.
            if (record == null) {
                return false;
            }
            addressView.setText(record.getAddress());
            violationTypeView.setText(record.getReason());
            ratingBar.setRating(record.getDanger());
        }
        LatLng ll = marker.getPosition();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        Point p = baiduMap.getProjection().toScreenLocation(ll);
        // Moves the anchor up by the marker height minus 30 pixels, so with a 50 px flag the info
        // window sits 20 px above the marker's point.
        p.y -= (markerHeight - 30);
        LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindowClickListener(this, b);
        // The single popup view from initMarkerPopup is reused for every marker, so its texts
        // always show the last record tapped.
        infoWindow = new InfoWindow(view, llInfo, listener);
        baiduMap.showInfoWindow(infoWindow);
        return true;
    }

    private void initMarkerPopup() {
        view = View.inflate(getApplicationContext(), R.layout.view_popwin_map_marker, null);
        addressView = (TextView) view.findViewById(R.id.view_pw_map_marker_tv_address);
        violationTypeView = (TextView) view.findViewById(R.id.view_pw_map_marker_tv_violation_type);
        ratingBar = (RatingBar) view.findViewById(R.id.view_pw_map_marker_star);
        // The "my address" row is hidden and the arrow shown, because this popup always points at
        // a violation marker.
        view.findViewById(R.id.view_pw_map_marker_tv_my_address).setVisibility(View.GONE);
        View arrowv = view.findViewById(R.id.view_popwin_map_marker_arrow);
        arrowv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves point-of-interest taps to the map.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map outside a marker closes any open info window.
        baiduMap.hideInfoWindow();
    }

    private void logClickEvent(String string) {
        // Every click event is logged under one group, with a fixed prefix on the label.
        StatisticsUtils.onEvent(this, "quanguoweizhuang", "车辆违章详情-首页" + string);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The car number and type find the vehicle in VehicleStore, and loadCities later reads its
        // cities, so the extras must name a stored vehicle.
        carno = intent.getStringExtra("carno");
        carType = intent.getStringExtra("car_type");
        currentType = intent.getIntExtra("weizhang_type", 0);
        vehicle = VehicleStore.findVehicle(carno, carType);
        setContentView(R.layout.activity_violation_query);
        setRightButtonText(getString(R.string.map));
        initTitleBar();
        initPlateButton();
        loader = new ViolationLoader(this);
        // The right button stays hidden until a result shows that the current page has records.
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the parent's teardown runs.
        destroyed = true;
        super.onDestroy();
        if (mapView != null) {
            // The MapView is destroyed along with the activity, as the Baidu map SDK requires.
            mapView.onDestroy();
        }
    }

    private void loadCities() {
        if (cities != null) {
            // The old city list is emptied before the DAO's list replaces it.
            cities.clear();
        }
        cities = VehicleCityDao.getInstance().getCities(vehicle.getCarno(), vehicle.getCarType());
        if (cities != null) {
            cityNames.clear();
            // Each city is then inserted at the front, so cities A and B give [B, A, "编辑城市 "],
            // with the edit entry last.
            cityNames.add("编辑城市 ");// 切换城市时添加编辑城市。
            for (Object o : cities) {
                VehicleCityEntity entity = (VehicleCityEntity) o;
                // If more than one city is marked main, the last one read wins for cityName and
                // vehicleCity.
                if (entity.isMainCity()) {
                    cityName = entity.getCityName();
                    vehicleCity = entity;
                }
                cityNames.add(0, entity.getCityName());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loader == null) {
            loader = new ViolationLoader(this);
        }
        // A map that was showing is hidden before the new vehicle's records load.
        if (hasRecords) {
            hideMap();
        }
        // Both pages show child 4 until the new vehicle's result arrives.
        unhandledSwitcher.setDisplayedChild(4);
        historySwitcher.setDisplayedChild(4);
        carno = intent.getStringExtra("carno");
        carType = intent.getStringExtra("car_type");
        vehicle = VehicleStore.findVehicle(carno, carType);
        refreshPending = true;
        // firstLoad is set so that initData wipes the old vehicle's counters, records and adapters
        // before loading the new one.
        firstLoad = true;
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            // The map is paused and resumed along with the activity, as the Baidu map SDK
            // requires.
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /** Opens the violations of that car, from any context (as CarInfoManager's list does). */
    public static void launch(Context context, String carno, String carType) {
        Intent intent = new Intent(context, ViolationQueryActivity.class);
        intent.putExtra("carno", carno);
        intent.putExtra("car_type", carType);
        // Always opens on the unhandled page; NEW_TASK lets a context that is not an activity
        // start it.
        intent.putExtra("weizhang_type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
