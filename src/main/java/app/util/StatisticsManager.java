package app.util;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Statistics events of the app packages, kept on the device: each event is logged and counted
 * per group and name in the "statistics_events" preferences.
 */
public final class StatisticsManager {
    private static final String PREFS = "statistics_events";

    private StatisticsManager() {
    }

    public static void onEvent(String group, String event, Map params, long duration) {
        Logger2.d("StatisticsManager", group + "/" + event + (params == null ? "" : " " + params)
                + (duration > 0 ? " " + duration + "ms" : ""));
        SharedPreferences prefs = SharedPreferenceFactory.getSharedPreferences(PREFS);
        String key = group + "|" + event;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
