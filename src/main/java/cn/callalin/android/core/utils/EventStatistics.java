/*
 * Times statistics events by storing a start time per event id and label in a static map, then
 * logging the elapsed milliseconds through StatisticsUtils.onEventDuration when the event ends.
 * Single events and ready-made durations go straight to StatisticsUtils. A start must come before
 * its end, with the same id and label. All threads share the map, and every access locks on it.
 */
package cn.callalin.android.core.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events with a start and an end, kept on the device like {@link StatisticsUtils}.
 */
public class EventStatistics {

    /**
     * Keyed by eventId + "/" + label; a null label is joined in as the text "null".
     */
    private static final Map<String, Long> START_TIMES = new HashMap<>();

    private EventStatistics() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatisticsUtils.onEvent(context, eventId, label);
    }

    public static void onEventDuration(Context context, String eventId, String label, long duration) {
        StatisticsUtils.onEventDuration(context, eventId, label, duration);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        synchronized (START_TIMES) {
            // A second start before the end overwrites the first, so the duration counts from the
            // later start.
            START_TIMES.put(eventId + "/" + label, System.currentTimeMillis());
        }
    }

    /** Logs the time since the matching onEventStart; nothing when it was not started. */
    public static void onEventEnd(Context context, String eventId, String label) {
        Long start;
        synchronized (START_TIMES) {
            // Removing the entry means a second end without a new start logs nothing.
            start = START_TIMES.remove(eventId + "/" + label);
        }
        if (start != null) {
            StatisticsUtils.onEventDuration(context, eventId, label, System.currentTimeMillis() - start);
        }
    }
}
