/*
 * Holds the user's location and city code: it locates through LocateClient and saves each result
 * both to preferences and to the core LocationManager. currentLocation is an in-memory cache,
 * filled either by locate or lazily from the saved JSON. startLocate tries a device location first
 * and falls back to the IP city code. The first requestLocation schedules an inexact repeating
 * alarm, and each tick locates again only when the stored locate time is at least one interval
 * old.
 */
package locate;

import cn.callalin.android.core.location.LocateResult;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;

import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationManager;

/**
 * Keeps the user's location and city code, and hands each new location to the core
 * LocationManager. A location is asked from the LocateClient (AMap or
 * Baidu); when that fails, the city code is taken from the IP. The last location and city code are
 * kept in preferences. Once started, a repeating alarm (LocateReceiver) locates again every
 * half hour.
 */
public final class LocateManager {

    public static final String TAG = "LocateManager";
    public static final String ACTION_LOCATE_TIMING = "cn.callalin.calmetec.ACTION_LOCATE_TIMING";
    /**
     * 30 minutes is 1,800,000 ms; it is both the alarm period and the age threshold used in
     * onTimingTick.
     */
    public static final long TIMING_INTERVAL_MILLIS = 30 * 60 * 1000L;

    private static final String PREF_NAME = "calmetec_locate";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_CITY_CODE_FROM_IP = "city_code_from_ip";
    private static final String KEY_LAST_LOCATE_TIME = "last_locate_time";

    /**
     * Volatile because worker threads write it while other threads read it; it stays null until a
     * locate or the saved JSON fills it.
     */
    private static volatile LocateResult currentLocation;
    /**
     * Set once the alarm is scheduled; it lives per process, so a new process schedules again.
     */
    private static volatile boolean timingScheduled;

    private LocateManager() {
    }

    /**
     * A coordinate pair (longitude, latitude).
     */
    public static class Coordinate {
        public final double longitude;
        public final double latitude;

        public Coordinate(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The last location found, in this process or an earlier one; null if none.
     */
    public static LocateResult getCurrentLocation() {
        // Loads the saved JSON only while the cache is empty; a bad value is logged and leaves
        // null, so the next call tries again.
        if (currentLocation == null) {
            String json = prefs().getString(KEY_LOCATION, null);
            if (json != null) {
                try {
                    currentLocation = JSON.parseObject(json, LocateResult.class);
                } catch (Exception e) {
                    Logger2.w(TAG, "bad saved location: " + e);
                }
            }
        }
        return currentLocation;
    }

    public static String getCityCode() {
        return prefs().getString(KEY_CITY_CODE, null);
    }

    public static boolean isCityCodeFromIp() {
        return prefs().getBoolean(KEY_CITY_CODE_FROM_IP, false);
    }

    /**
     * Asks the location client, waiting at most timeoutMillis. Must run off the main thread.
     */
    public static LocateResult requestLocation(long timeoutMillis) {
        // After the first successful schedule this returns at once, so calling it on every request
        // costs little.
        scheduleTiming(CallalinConfig.getContext());
        return LocateClient.getInstance().requestLocation(timeoutMillis);
    }

    /**
     * Locates and keeps the result (and its city code) when there is one.
     */
    public static LocateResult locate(long timeoutMillis) {
        LocateResult result = requestLocation(timeoutMillis);
        if (result != null) {
            currentLocation = result;
            LocationManager.setLocation(result);
            // The timestamp saved here is the one onTimingTick compares against.
            prefs().edit()
                    .putString(KEY_LOCATION, JSON.toJSONString(result))
                    .putLong(KEY_LAST_LOCATE_TIME, System.currentTimeMillis())
                    .apply();
            // An empty city code is skipped in saveCityCode, which keeps the previous code and its
            // from-IP flag.
            saveCityCode(result.getCityCode(), false);
        }
        return result;
    }

    /**
     * Locates now; when no new location is found the city code comes from the IP. Blocks, so it runs on a
     * worker thread (LocateStartTask).
     */
    public static void startLocate() {
        LocateResult before = currentLocation;
        new LocateTimingTask().run();
        // Compares object identity: only a run that sets a new currentLocation counts as success;
        // otherwise the IP task runs.
        if (currentLocation == before) {
            try {
                new IpLocateTask().call();
            } catch (Exception e) {
                // An IP failure is only logged; no exception leaves startLocate.
                Logger2.w(TAG, "ip locate failed: " + e);
            }
        }
    }

    /**
     * One alarm tick: locates again when the last location is older than the interval.
     */
    public static void onTimingTick() {
        long last = prefs().getLong(KEY_LAST_LOCATE_TIME, 0L);
        // With no saved time the value is 0, so the first tick always locates. For example, last
        // 1,000,000 and now 2,000,000 differ by 1,000,000, which is under 1,800,000, so nothing
        // runs.
        if (System.currentTimeMillis() - last >= TIMING_INTERVAL_MILLIS) {
            // Queued on the executor because locating blocks.
            CallalinConfig.execute(new LocateStartTask());
        }
    }

    public static void saveCityCode(String cityCode, boolean fromIp) {
        // Null or empty codes are ignored, so a failed lookup never erases a stored code.
        if (StringUtils.isEmpty(cityCode)) {
            return;
        }
        prefs().edit().putString(KEY_CITY_CODE, cityCode).putBoolean(KEY_CITY_CODE_FROM_IP, fromIp).apply();
    }

    public static void logCost(String name, long startTime) {
        Logger2.i(TAG, name + "耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Sets the repeating alarm that sends ACTION_LOCATE_TIMING to LocateReceiver, once per process.
     */
    public static void scheduleTiming(Context context) {
        // A null context also returns without setting the flag, so a later call can still
        // schedule.
        if (timingScheduled || context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // The explicit class makes the broadcast reach LocateReceiver only.
        Intent intent = new Intent(ACTION_LOCATE_TIMING).setClass(context, LocateReceiver.class);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and gives it this intent's extras;
        // FLAG_IMMUTABLE keeps its receiver from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME does not wake the device. The first tick comes one interval from now,
        // and the inexact timing lets the system batch it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + TIMING_INTERVAL_MILLIS, TIMING_INTERVAL_MILLIS, pendingIntent);
        timingScheduled = true;
    }
}
