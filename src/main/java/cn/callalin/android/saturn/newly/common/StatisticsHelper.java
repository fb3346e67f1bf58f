/*
 * Passes each event name unchanged to DisplayUtils.onEvent, with nothing else done here.
 */
package cn.callalin.android.saturn.newly.common;

import cn.callalin.android.saturn.utils.DisplayUtils;

/**
 * Community statistics events; they go through the same event sink as the rest of saturn.
 */
public class StatisticsHelper {

    public static void onEvent(String eventName) {
        DisplayUtils.onEvent(eventName);
    }
}
