/*
 * Lets the user pick a location on a Baidu map with a marker view and a search box. When
 * onMapStatusChanged receives a new map status, its target is stored in latLng, reported through
 * onCenterChanged and reverse geocoded. The geocode result comes back through onReverseGeoCode and
 * is reported through onLocated. A keyword search runs near latLng, and the first hit recenters
 * the map and is reported the same way. Static methods that take the view as an argument forward
 * to these private steps.
 */
package cn.callalin.calmetec.views;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;

import listener.CollapseAnimatorListener;
import listener.EditorActionListener;
import listener.ExpandAnimatorListener;
import listener.GeoCodeListener;
import listener.MapStatusListener;
import listener.PoiSearchListener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.callalin.calmetec.AppResources;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

public class ChoiceLocationView extends FrameLayout {

    /**
     * Callback for the host: onCenterChanged gets the point about to be geocoded or searched
     * around, and onLocated gets a resolved address and point, where the address may be null.
     */
    public interface LocateListener {
        void onCenterChanged(LatLng latLng);

        void onLocated(String address, LatLng latLng);
    }

    /**
     * Center used as the nearby-search location, kept current by reverseGeocodeCenter and
     * moveToFirstPoi; it is null until one of them runs.
     */
    public LatLng latLng;
    /**
     * The geocoder and POI search are destroyed and set to null on detach, so they are null while
     * the view is detached.
     */
    public GeoCoder geoCoder;
    public PoiSearch poiSearch;
    public BaiduMap baiduMap;
    public EditText searchView;
    public View markerView;
    public LocateListener listener;

    /**
     * Builds the map without wiring the search box; only the two-argument constructor calls
     * initSearchView.
     */
    public ChoiceLocationView(Context context) {
        super(context);
        initView();
    }

    public ChoiceLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initSearchView();
    }

    //初始化View
    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.layout.calmetec__view_choice_location, this, true);
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        markerView = findViewById(AppResources.ViewIds.iv_marker);
        MapView mapView = (MapView) findViewById(AppResources.ViewIds.map_view);
        baiduMap = mapView.getMap();
        // Rotation is disabled, zoom buttons are hidden and the map starts at zoom level 16.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mapView.showZoomControls(false);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        // 初始化搜索服务
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));
    }

    //初始化搜索框
    private void initSearchView() {
        searchView = (EditText) findViewById(AppResources.ViewIds.et_search);
        searchView.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach destroys and nulls both services, so a view attached again recreates them here.
        // The new POI search needs its listener registered again, while the geocoder gets its
        // listener on each reverseGeoCode call.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Services are released before the superclass detaches.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDetachedFromWindow();
    }

    //顯示面板
    private void animateShow() {
        // Animates an int from 0 up to 30dp in pixels over 300 ms, slowing toward the end, and
        // hands each frame's value to ExpandAnimatorListener.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, DensityUtils.dip2px(30.0F));
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ExpandAnimatorListener(this));
        valueAnimator.start();
    }

    //隐藏面板
    private void animateHide() {
        // Mirror of animateShow: counts from 30dp down to 0, speeding up, and feeds
        // CollapseAnimatorListener.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(DensityUtils.dip2px(30.0F), 0);
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new CollapseAnimatorListener(this));
        valueAnimator.start();
    }

    //开始搜索
    private void search(String key) {
        PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();
        // The search is centered on latLng and uses comprehensive ordering, so the first result is
        // the best overall match rather than the nearest.
        nearbyOption.keyword(key).location(latLng).sortType(PoiSortType.comprehensive);
        if (listener != null) {
            listener.onCenterChanged(latLng);
        }
        // Results arrive asynchronously through the PoiSearchListener registered on this instance.
        poiSearch.searchNearby(nearbyOption);
    }

    //搜索之后将地图移动到第一个点
    private void moveToFirstPoi(PoiResult result) {
        // A null or empty result does nothing, and the host gets no callback.
        if (result != null && !CollectionUtils.isEmpty(result.getAllPoi())) {
            PoiInfo poi = result.getAllPoi().get(0);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(poi.location);
            baiduMap.setMapStatus(update);
            // Only the first POI is used; latLng is updated so the next search is centered on it.
            latLng = poi.location;
            if (listener != null) {
                listener.onLocated(poi.address, latLng);
            }
        }
    }

    //中心点更改对地址反编码
    private void reverseGeoCode(LatLng center, OnGetGeoCoderResultListener listener) {
        // The listener is replaced on every call, so only the most recent listener receives the
        // result.
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
    }

    //反向地址编码结果
    private void notifyAddress(ReverseGeoCodeResult result) {
        String address = null;
        LatLng location = latLng;
        // On a null result or any error, the address stays null and the location falls back to the
        // last latLng, so the host is still called.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            address = result.getAddress();
            location = result.getLocation();
        }
        if (listener != null) {
            listener.onLocated(address, location);
        }
    }

    //更改位置信息后对中心点反向地址编码
    private void reverseGeocodeCenter(MapStatus mapStatus) {
        // A status with no target is ignored, leaving latLng and the host untouched.
        if (mapStatus != null && mapStatus.target != null) {
            latLng = mapStatus.target;
            if (listener != null) {
                listener.onCenterChanged(latLng);
            }
            reverseGeoCode(latLng, new GeoCodeListener(this));
        }
    }

    //对外部公开的方法
    public void setOnLocateChangedListener(LocateListener listener) {
        this.listener = listener;
    }

    /**
     * These static methods only forward to the private instance methods, so callers need just a
     * reference to the view.
     */
    public static void showPanel(ChoiceLocationView v) {
        v.animateShow();
    }

    public static void hidePanel(ChoiceLocationView v){
        v.animateHide();
    }

    public static EditText getSearchView(ChoiceLocationView v) {
        return v.searchView;
    }

    public static View getMarkerView(ChoiceLocationView v) {
        return v.markerView;
    }

    public static void onMapStatusChanged(ChoiceLocationView v, MapStatus mapStatus) {
        v.reverseGeocodeCenter(mapStatus);
    }

    public static void onPoiResult(ChoiceLocationView v, PoiResult result) {
        v.moveToFirstPoi(result);
    }

    public static void searchKeyword(ChoiceLocationView v, String key) {
        v.search(key);
    }

    public static void onReverseGeoCode(ChoiceLocationView v,ReverseGeoCodeResult result){
        v.notifyAddress(result);
    }
}
