/*
 * Pass-through to StatisticsUtils.onEvent, forwarding group, event, parameters and duration
 * unchanged.
 */
package app.util;

import cn.callalin.android.core.utils.StatisticsUtils;

import java.util.Map;

/**
 * Statistics events of the app packages: the group is the event id and the event the label, kept
 * on the device with the core statistics ({@link StatisticsUtils}).
 */
public final class StatisticsManager {
    private StatisticsManager() {
    }

    public static void onEvent(String group, String event, Map params, long duration) {
        // params is a raw Map and is handed on without any check here.
        StatisticsUtils.onEvent(group, event, params, duration);
    }
}
