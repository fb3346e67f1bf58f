/*
 * Sends statistics events under one module id through StatisticsUtils, using the app context from
 * CallalinConfig. The three methods differ only in the id, which gets "-uv" or "-unique" appended
 * for the counted-once variants.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Statistics events of the news module.
 */
public class EventUtils {

    private static final String EVENT_ID = "qichetoutiao";

    private EventUtils() {
    }

    public static void onEvent(String event) {
        // Plain events, counted every time, go under the bare id.
        StatisticsUtils.onEvent(CallalinConfig.getContext(), EVENT_ID, event);
    }

    /**
     * An event counted once per user (unique visitor).
     */
    public static void onUvEvent(String event) {
        StatisticsUtils.onEvent(CallalinConfig.getContext(), EVENT_ID + "-uv", event);
    }

    /**
     * An event counted once per install.
     */
    public static void onUniqueEvent(String event) {
        StatisticsUtils.onEvent(CallalinConfig.getContext(), EVENT_ID + "-unique", event);
    }
}
