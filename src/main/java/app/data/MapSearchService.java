/*
 * Wraps map search objects and a sticker API behind a singleton: nearby parking search, reverse
 * geocoding, nearby sticker lookup, and a runnable that builds a StickerModel from the device
 * location. init() must run on the main thread before the search methods, because it creates the
 * shared PoiSearch and GeoCoder they use. Each search sets its listener on the shared object
 * before issuing the request, so results reach whichever listener was set last.
 * StickerLocationTask does not use the instance: it polls for a location, converts the coordinates
 * and reports through a ResultCallback.
 */
package app.data;

import app.util.Logger2;
import app.util.ThreadUtils;

import app.calmetec.util.CoordinateConverter;

import app.callback.ResultCallback;
import app.sticker.StickerApi;

import cn.callalin.xiaomi.android.wz.sticker.model.StickerModel;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import locate.LocateManager;
import cn.callalin.android.core.location.LocateResult;

import java.util.List;

// 地图搜索
public class MapSearchService {

    public static final long LOCATION_TIMEOUT_MS = 20000L;
    public static final long SEARCH_RADIUS = 1000L;

    private static final class MapSearchServiceHolder {
        public static final MapSearchService INSTANCE = new MapSearchService();
    }

    /**
     * Static guard that turns init() into a no-op after the first call.
     */
    public static boolean initialized;

    public PoiSearch poiSearch;
    public GeoCoder geoCoder;

    public static StickerApi api = new StickerApi();

    private MapSearchService() {
        // 由单例类自己来管理自己实例创建
    }

    public static MapSearchService getInstance() {
        return MapSearchServiceHolder.INSTANCE;
    }

    public static void init() {
        // Checked before the flag, so a call from another thread throws even if init has already
        // run.
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("StickerDataService must init in main thread");
        }
        if (initialized) {
            return;
        }
        initialized = true;

        // These are created only here. Until then poiSearch and geoCoder are null.
        MapSearchServiceHolder.INSTANCE.poiSearch = PoiSearch.newInstance();
        MapSearchServiceHolder.INSTANCE.geoCoder = GeoCoder.newInstance();
    }

    public void searchParkingNearby(LatLng location, OnGetPoiSearchResultListener listener) {
        // A null location returns without issuing a request, so the listener is never called.
        if (location == null) {
            return;
        }

        // Set on the shared PoiSearch, so a second search started before the first one answers
        // replaces the first listener.
        poiSearch.setOnGetPoiSearchResultListener(listener);
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .location(location)
                .radius(1000)
                .keyword("停车场");
        poiSearch.searchNearby(option);
    }

    public List<StickerModel> getStickersNearby(LatLng location) {
        // location must be non-null because it is dereferenced directly. The radius passed to the
        // API is 1000.0.
        return api.getNearbyStickers(location.latitude, location.longitude, 1000.0);
    }

    public void reverseGeocode(LatLng location, OnGetGeoCoderResultListener listener) {
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    public static class StickerLocationTask implements Runnable {
        public static final long RETRY_INTERVAL_MS = 1000L;

        public ResultCallback<StickerModel> callback;

        @Override
        public void run() {
            if (callback == null) {
                return;
            }

            // Null only when polling used up the whole LOCATION_TIMEOUT_MS window without a
            // result. The callback then receives null.
            LocateResult loc = getLocation();
            if (loc == null) {
                callback.onResult(null);
                return;
            }

            // The converter takes longitude first, then latitude.
            LocateManager.Coordinate gcjLatLng = CoordinateConverter.convert(loc.getLongitude(), loc.getLatitude());
            if (gcjLatLng == null) {
                callback.onResult(null);
                return;
            }
            if (callback != null) {
                final StickerModel sticker = new StickerModel();
                sticker.setAddress(loc.getAddress());
                sticker.setLat(gcjLatLng.getLatitude());
                sticker.setLon(gcjLatLng.getLongitude());
                callback.onResult(sticker);
            }
        }

        public void setCallback(ResultCallback<StickerModel> callback) {
            this.callback = callback;
        }

        private LocateResult getLocation() {
            LocateResult result;

            // The do-while guarantees at least one request, each passed LOCATION_TIMEOUT_MS, with
            // getCurrentLocation() as the fallback. If every attempt fails at once, the 1000 ms
            // sleep gives about 20 attempts within the 20000 ms window.
            long startTime = System.currentTimeMillis();
            do {
                result = LocateManager.requestLocation(LOCATION_TIMEOUT_MS);
                if (result == null) {
                    result = LocateManager.getCurrentLocation();
                }
                if (result != null) {
                    break;
                }

                try {
                    Thread.sleep(RETRY_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps polling until the time
                    // window ends.
                    Logger2.e("HadesLee", e.toString());
                }

            } while (System.currentTimeMillis() - startTime < LOCATION_TIMEOUT_MS);

            if (result == null) {
                return null;
            }
            return result;
        }

    }
}
