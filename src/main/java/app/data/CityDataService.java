/*
 * Collects per-city data (weather, restriction and air quality) into one CityData snapshot, caches
 * it and pushes it to weakly held listeners. update() reads the city code from CityCodeProvider,
 * marks it pending and hands a CityDataFetchTask to CallalinConfig.execute. That task refreshes
 * the sources, assembles a CityData and queues a CacheDispatchTask through ThreadUtils.post. When
 * the task ends, whether it succeeded or threw, the code is removed from the pending list and a
 * CallbackNotifier is posted the same way. The pending list, listener list, cached snapshot and
 * callback all live on the single shared instance.
 */
package app.data;

import app.util.ThreadUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.air.AirQualityDataService;
import app.city.CityCodeProvider;
import app.model.CityData;
import app.source.RestrictionDataService;
import app.source.WeatherDataService;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.data.Oil;
import cn.callalin.xiaomi.android.wz.entity.AirQualityEntity;
import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

import app.util2.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityDataService {

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance() touches this class, and
     * class initialization runs once, so every caller shares one service.
     */
    private static final class CityDataServiceHolder {
        public static final CityDataService INSTANCE = new CityDataService();
    }

    private CityDataService() {
        // 由单例类自己来管理自己实例创建
    }

    public static CityDataService getInstance() {
        return CityDataServiceHolder.INSTANCE;
    }

    /**
     * City codes with a fetch in flight. update() adds at most one entry per code, and the fetch
     * task removes it in its finally block.
     */
    public List<String> pendingCityCodes = new ArrayList<>();

    /**
     * Weak references, so registering does not keep a listener alive. Entries whose referent has
     * been collected are pruned both in addListener and during dispatch.
     */
    private List<WeakReference<CityDataListener>> listeners = new ArrayList<>();

    @Nullable
    private CityDataFinishedCallback callback;

    /**
     * Last assembled snapshot. It stays null until the first successful fetch has been dispatched.
     */
    private CityData cachedData = null;

    public synchronized void update() {
        // 同一城市已在请求中则跳过
        String cityCode = CityCodeProvider.getCityCode();
        // The check and the add happen inside the same synchronized call, so two quick update()
        // calls for the same city start one task, not two.
        if (pendingCityCodes.contains(cityCode)) {
            return;
        }
        addPendingCityCode(cityCode);
        CallalinConfig.execute(new CityDataFetchTask(cityCode));
    }

    public CityData getCachedData() {
        return cachedData;
    }

    /**
     * Static nested class, so it reaches the service only through its dataService field and not
     * through an outer instance.
     */
    private static class CityDataFetchTask implements Runnable {

        public CityDataService dataService = CityDataService.getInstance();
        public String cityCode;
        public WeatherDataService weather;
        public RestrictionDataService restriction;
        public Oil oil;
        public AirQualityDataService airQuality;

        public CityDataFetchTask(String cityCode) {
            this.cityCode = cityCode;
            this.dataService = CityDataService.getInstance();
            this.weather = WeatherDataService.getInstance();
            this.restriction = RestrictionDataService.getInstance();
            this.oil = Oil.getInstance();
            this.airQuality = AirQualityDataService.getInstance();
        }

        @Override
        public void run() {
            // An exception from any refresh call skips assembly, so listeners get nothing for that
            // run. The exception still propagates once the finally block has run.
            try {
                weather.refresh(cityCode);
                restriction.refresh(cityCode);
                oil.refreshOil(cityCode);
                // 聚合在一起，缓存数据，通知 Listeners
                assembleCityData();
            } finally {
                // Kept in finally so a failed fetch still clears the pending entry; otherwise
                // update() would skip this city on every later call.
                dataService.removePendingCityCode(cityCode);
            }
        }

        /**
         * Reads back the values the refresh step stored. Air quality is looked up for today's
         * date, taken from DateUtils.getTodayMillis().
         */
        private void assembleCityData() {
            CityData data = new CityData();
            data.setCityCode(cityCode);
            WeatherEntity weatherEntity = weather.getWeather(cityCode);
            XianxingEntity restrictionEntity = restriction.getRestriction(cityCode);
            AirQualityEntity airQualityEntity = airQuality.getAirQuality(cityCode, DateUtils.getTodayMillis());

            data.setRestriction(restrictionEntity);
            data.setWeather(weatherEntity);
            data.setAirQuality(airQualityEntity);

            dataService.postToListeners(data);
        }
    }

    private synchronized void addPendingCityCode(String cityCode) {
        pendingCityCodes.add(cityCode);
    }

    /**
     * Posts the finished callback after every fetch, including ones that threw.
     */
    private synchronized void removePendingCityCode(String cityCode) {
        pendingCityCodes.remove(cityCode);
        ThreadUtils.post(new CallbackNotifier());
    }

    private class CallbackNotifier implements Runnable {

        @Override
        public void run() {
            // The callback field is read when this runnable runs, so whichever callback is set at
            // that moment is the one notified. A null callback is skipped.
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    private synchronized void postToListeners(@NonNull CityData data) {
        ThreadUtils.post(new CacheDispatchTask(data));
    }

    /**
     * Inner class, not static, so it can assign cachedData and walk the listeners of the outer
     * service.
     */
    private class CacheDispatchTask implements Runnable {

        private final CityData cache;

        public CacheDispatchTask(CityData cache) {
            this.cache = cache;
        }

        @Override
        public void run() {
            // 缓存数据
            cachedData = cache;
            // 回调
            Iterator<WeakReference<CityDataListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<CityDataListener> item = iterator.next();
                // Cleared referents are removed through the iterator, so the list shrinks during
                // the walk without a ConcurrentModificationException. Each live listener receives
                // the same CityData object.
                if (item.get() == null) {
                    iterator.remove();
                    continue;
                }
                item.get().onCityDataReady(cache);
            }
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public void setCallback(CityDataFinishedCallback callback) {
        this.callback = callback;
    }

    /**
     * 需要同步保证一个 Listener 只会监听一个数据集
     */
    public void addListener(CityDataListener listener) {
        // Dropping any entry that already points at this listener before adding keeps it in the
        // list once, so it is called once per dispatch. For example, adding L twice leaves a
        // single weak reference to L.
        synchronized (this) {
            // 移除相同引用的 WeakRef 以及失效的 WeakRef
            Iterator<WeakReference<CityDataListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<CityDataListener> item = iterator.next();
                if (item.get() == null || item.get() == listener) {
                    iterator.remove();
                }
            }
            // 添加新的 WeakRef
            listeners.add(new WeakReference<>(listener));
        }
    }

    public interface CityDataListener {
        void onCityDataReady(CityData data);
    }

    public interface CityDataFinishedCallback {
        void onFinished();
    }
}
