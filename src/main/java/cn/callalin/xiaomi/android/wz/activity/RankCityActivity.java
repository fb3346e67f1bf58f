/*
 * Shows a ranking of cities as a list and as flag markers on a Baidu map, with the right title
 * button switching between the two views. initData shows a loading spinner only for the first
 * load, calls prepareLoad and hands the work to RankLoadTask on ThreadPool. The shared entities
 * list is read by centerMapOnFirstCity and addMarkers, and addMarkers sorts it in place. Each
 * marker carries its CityRankEntity in an extra Bundle. Tapping a marker fills one reused pop-up
 * view from that entity and shows it as an InfoWindow just above the flag. The refresh button is
 * throttled by the refreshing flag and by a two-second gap since the last accepted refresh.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.thread.ThreadPool;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.CityRankAdapter;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;
import cn.callalin.xiaomi.android.wz.util.RestrictionHtmlTemplates;
import cn.callalin.xiaomi.android.wz.util.ScreenUtils;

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
import java.util.List;

public class RankCityActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {

    ListView listView;
    View noNetView;

    CityRankAdapter adapter;
    /**
     * Shared between list and map code; addMarkers reorders it in place through
     * CityRankUtils.sort, so list positions can change after markers are drawn.
     */
    List<CityRankEntity> entities = new ArrayList<CityRankEntity>();

    boolean destroyed;
    /**
     * Starts at 0, so the first refresh always passes canRefresh.
     */
    private long lastRefreshTime;// 上次刷新时间
    /**
     * While true, every refresh tap is rejected with a toast.
     */
    boolean refreshing; // 是否正在刷新
    ActivityHelper listController;

    private MapView mapView;
    BaiduMap baiduMap;
    private UiSettings uiSettings;
    private InfoWindow infoWindow;

    private TextView addressText;// 弹出窗的地址
    private TextView violationText;// 弹出窗的违章次数
    private RatingBar starRating; // 弹出窗的星

    private View view; // 弹窗view
    private int[] screenSize; // 手机屏幕尺寸大小
    private int markerHeight; // 红旗图片高度

    /**
     * The three icons are created once per activity and shared by all markers; clearData recycles
     * them, so addMarkers must not run after clearData.
     */
    private BitmapDescriptor lowFlagIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_low);
    private BitmapDescriptor mediumFlagIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_m);
    private BitmapDescriptor highFlagIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_high);

    /**
     * Once a user refresh has been accepted, later initData calls skip the loading spinner.
     */
    boolean refreshRequested = false;

    public RankCityActivity() {
        listController = new ActivityHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank_city);

        setTitleText(getString(R.string.rank_city));
        // 右上角显示：“地图”
        setRightButtonText(getString(R.string.map));
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.rank_city_listview);
        listView.setOnItemClickListener(this);

        showRefreshButton();

        screenSize = ScreenUtils.getScreenSize(this);
        noNetView = findViewById(R.id.rank_city_no_net);

        initMap();

    }

    private void initMap() {
        // The null check lets initMap run more than once without registering listeners again or
        // inflating a second pop-up.
        if (mapView == null) {
            mapView = (MapView) findViewById(R.id.rank_city_mapview);
            baiduMap = mapView.getMap();
            uiSettings = baiduMap.getUiSettings();

            baiduMap.setOnMapClickListener(this);
            uiSettings.setRotateGesturesEnabled(false);
            // 设置初始层级14
            MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(14);
            baiduMap.setMapStatus(status);
            // 设置Marker监听点击事件
            baiduMap.setOnMarkerClickListener(this);

            // 计算红旗图片的高
            Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flag_high);
            markerHeight = markerBitmap.getHeight();
            markerBitmap.recycle();

            initInfoWindowView(); // 弹窗信息初始化
        }
    }

    private boolean canRefresh() {

        // Example: last refresh at 10000 ms and now 11500 ms gives 1500 < 2000, so refresh is
        // refused; at 12000 ms it is allowed.
        return System.currentTimeMillis() - lastRefreshTime >= 2000;
    }

    /**
     * 弹窗信息view初始化
     */
    private void initInfoWindowView() {

        // Marker弹出窗View
        view = View.inflate(getApplicationContext(), R.layout.view_popwin_map_marker, null);
        addressText = (TextView) view.findViewById(R.id.view_pw_map_marker_tv_address);
        violationText = (TextView) view.findViewById(R.id.view_pw_map_marker_tv_violation_type);
        starRating = (RatingBar) view.findViewById(R.id.view_pw_map_marker_star);
        view.findViewById(R.id.view_pw_map_marker_tv_my_address).setVisibility(View.GONE);
        view.findViewById(R.id.view_popwin_map_marker_arrow).setVisibility(View.VISIBLE);
    }

    /**
     * （初始化地图状态）地图中心移至第一个有效城市位置，再批量标记
     */
    final void centerMapOnFirstCity() {
        // Centers on the first entity with a valid location and stops; if none is valid the map
        // keeps its default center and addMarkers draws nothing.
        for (CityRankEntity cityRankEntity : entities) {
            if (CityRankUtils.isValidLocation(cityRankEntity.getLatitude(), cityRankEntity.getLongitude())) {
                LatLng latLng = new LatLng(cityRankEntity.getLatitude(), cityRankEntity.getLongitude());
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
                baiduMap.setMapStatus(status);
                break;
            }
        }
        addMarkers();
    }

    /**
     * 地图切换列表
     */
    private void toggleMapList() {
        // The labels here are literal strings, while onCreate sets the first label from
        // R.string.map.
        if(mapView.getVisibility() == View.VISIBLE){
            mapView.setVisibility(View.GONE);
            rightButton.setText("地图");

        } else {
            mapView.setVisibility(View.VISIBLE);
            rightButton.setText("列表");

        }
    }

    /**
     * 批量标记地图位置
     */
    public void addMarkers() {
        int cityCount = entities.size();
        // Sorting before the loop makes zIndex follow the sorted order, so later entries are drawn
        // above earlier ones where flags overlap.
        CityRankUtils.sort(entities);

        for (int i = 0; i < cityCount; i++) {
            CityRankEntity cityRankEntity = entities.get(i);
            if (CityRankUtils.isValidLocation(cityRankEntity.getLatitude(), cityRankEntity.getLongitude())) {
                LatLng latLng = new LatLng(cityRankEntity.getLatitude(), cityRankEntity.getLongitude());
                BitmapDescriptor descriptor = null;
                // 判断高中低三种显示图标
                if ("High".equals(cityRankEntity.getFrequency())) {
                    descriptor = highFlagIcon;
                } else if ("Low".equals(cityRankEntity.getFrequency())) {
                    descriptor = lowFlagIcon;
                } else {
                    descriptor = mediumFlagIcon;
                }
                // 绘制红旗图层
                MarkerOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(descriptor)
                        .zIndex(i);
                Marker marker = (Marker) baiduMap.addOverlay(option);
                // The entity is attached under "rank_city" so onMarkerClick can rebuild the pop-up
                // from the marker alone.
                Bundle data = new Bundle();
                data.putSerializable("rank_city", cityRankEntity);
                marker.setExtraInfo(data);

            }
        }
    }


    @Override
    protected void clearData() {
        lowFlagIcon.recycle();
        mediumFlagIcon.recycle();
        highFlagIcon.recycle();
    }


    @Override
    protected void initData() {
        // A first load shows the spinner; a user refresh relies on the refresh button instead.
        if (!refreshRequested) {
            // 获取左上角，显示旋转效果
            showLoading();
        }
        // 标识开始加载数据
        prepareLoad();
        ThreadPool.execute(new RankLoadTask(this));
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view == rightButton) {
            toggleMapList();
            StatisticsUtils.onEvent(this, "quanguoweizhang", "#全城违章排行榜列表页# - 右上切换到地图显示");
        } else if (view == refreshButton) {
            // Refused if a refresh is still in progress or the last accepted one was less than two
            // seconds ago.
            if (refreshing || !canRefresh()) {
                Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT)
                        .show();
            } else {
                refreshing = true;
                refreshRequested = true;
                // The timestamp is taken before loading starts, so the two-second window counts
                // from the tap, not from when loading ends.
                lastRefreshTime = System.currentTimeMillis();
                initData();
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * 点击列表跳转到城市详情页面
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        StatisticsUtils.onEvent(this, "quanguoweizhang", "#全城违章排行榜列表页# - 点击单个地点详情");

        // The position indexes into the adapter's data, and the entity is passed with type 0 to
        // AddressInfoActivity.
        CityRankEntity curEntity = (CityRankEntity) adapter.getItem(position);

        Bundle data = new Bundle();
        data.putSerializable("rank_city", curEntity);
        data.putInt("type_address_info", 0);
        launchActivity(AddressInfoActivity.class, data);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves map POI taps unhandled.
        return false;
    }

    /**
     * 地图标记点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // 获取信息窗口需要的数据
        Bundle bundle = marker.getExtraInfo();
        // Without extra info the pop-up keeps the text of the previously tapped marker.
        if (bundle != null) {
            CityRankEntity cityRankEntity = (CityRankEntity) bundle.getSerializable("rank_city");
            addressText.setText(cityRankEntity.getAddress());
            violationText.setText(RestrictionHtmlTemplates.buildHighlightText(getString(R.string.format_text_total_weizhang), getResources().getColor(R.color.color_text_blue), cityRankEntity.getWeizhangCount() + ""));
            starRating.setRating(cityRankEntity.getDanger());
        }
        // 聚焦到点击的Marker，并让弹出窗显示出来
        LatLng ll = marker.getPosition();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        // The map is centered first so the projection below converts the marker's position after
        // the move.
        baiduMap.setMapStatus(u);
        // 将坐标转换为屏幕位置，并上移到红旗上方
        Point point = baiduMap.getProjection().toScreenLocation(ll);
        // The point moves up by markerHeight minus 30 pixels. For example, a 60-pixel flag lifts
        // the window by 30 pixels, and a flag shorter than 30 pixels would push it down.
        point.y -= markerHeight - 30;
        LatLng windowLatLng = baiduMap.getProjection().fromScreenLocation(point);
        // 将绘制的infoWindow显示在地图上
        InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter(this, bundle);
        infoWindow = new InfoWindow(view, windowLatLng, infoWindowAdapter);
        baiduMap.showInfoWindow(infoWindow);
        // Returning true marks the tap as consumed.
        return true;
    }

}
