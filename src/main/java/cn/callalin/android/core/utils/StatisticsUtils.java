/*
 * Records statistics events through OortEvent.onEvent, passing no properties and a zero duration
 * for plain events. Page timing keeps a start time per page name in a static map. onPageEnd then
 * logs the elapsed milliseconds as an event with id "page" and the page name as its label.
 * onPageStart must come first with the same name, and every access to the map locks on it.
 */
package cn.callalin.android.core.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.stat.oort.event.OortEvent;

/**
 * Statistics events, kept on the device through {@link OortEvent}.
 */
public class StatisticsUtils {

    private static final String PAGE_EVENT_ID = "page";
    private static final Map<String, Long> PAGE_START_TIMES = new HashMap<>();

    private StatisticsUtils() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        OortEvent.onEvent(eventId, label, null, 0);
    }

    public static void onEvent(String eventId, String label, Map<String, ?> properties, long duration) {
        OortEvent.onEvent(eventId, label, properties, duration);
    }

    public static void onEventDuration(Context context, String eventId, String label, long duration) {
        OortEvent.onEvent(eventId, label, null, duration);
    }

    public static void onPageStart(Context context, String pageName) {
        synchronized (PAGE_START_TIMES) {
            // Starting the same page again before its end restarts the clock.
            PAGE_START_TIMES.put(pageName, System.currentTimeMillis());
        }
    }

    /** Logs the time on the page since its onPageStart; nothing when it was not started. */
    public static void onPageEnd(Context context, String pageName) {
        Long start;
        synchronized (PAGE_START_TIMES) {
            // Removing the entry means a repeated onPageEnd logs nothing.
            start = PAGE_START_TIMES.remove(pageName);
        }
        if (start != null) {
            OortEvent.onEvent(PAGE_EVENT_ID, pageName, null, System.currentTimeMillis() - start);
        }
    }
}
