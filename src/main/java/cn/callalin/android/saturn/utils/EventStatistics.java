/*
 * Sends community statistics events. Every event goes under the single id "saturn", with the event
 * name and its non-null parameters joined into the label. The logEvent, logTopicEvent and
 * onEventWithExtras names all lead to onEvent. onEventAsync works out its parameters on
 * CallalinConfig's executor before sending. begin and end report page starts and ends through the
 * core statistics.
 */
package cn.callalin.android.saturn.utils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;

import java.util.concurrent.Callable;

/**
 * Statistics events of the community: an event name with its parameters (ids, types), sent through
 * the app's statistics; begin and end time a page.
 */
public class EventStatistics {

    /**
     * One shared event id, so the label is what tells events apart.
     */
    private static final String EVENT_ID = "saturn";

    public static void onEvent(String name, String... params) {
        StatisticsUtils.onEvent(CallalinConfig.getContext(), EVENT_ID, label(name, params));
    }

    public static void logEvent(String name, String... params) {
        onEvent(name, params);
    }

    public static void logTopicEvent(String name, String... params) {
        onEvent(name, params);
    }

    public static void onEventWithExtras(String name, String... extras) {
        onEvent(name, extras);
    }

    /**
     * The parameters are worked out off the UI thread (they may need the database), then sent.
     */
    public static void onEventAsync(final String name, final Callable<String>[] params) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // A null array sends the name alone. A Callable that throws is logged and leaves
                // its slot null, and label then drops that slot.
                String[] values = new String[params == null ? 0 : params.length];
                for (int i = 0; i < values.length; i++) {
                    try {
                        values[i] = params[i].call();
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                onEvent(name, values);
            }
        });
    }

    public static void begin(String pageName) {
        StatisticsUtils.onPageStart(CallalinConfig.getContext(), pageName);
    }

    public static void end(String pageName) {
        StatisticsUtils.onPageEnd(CallalinConfig.getContext(), pageName);
    }

    /** The name followed by the parameters that are set, joined by "|". */
    static String label(String name, String... params) {
        // Example: label("reply", "12", null, "3") gives "reply|12|3". With no parameters the
        // label is the name alone.
        StringBuilder sb = new StringBuilder(name);
        if (params != null) {
            for (String param : params) {
                if (param != null) {
                    sb.append('|').append(param);
                }
            }
        }
        return sb.toString();
    }
}
