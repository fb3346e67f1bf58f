/*
 * A shortcut that sends a parameterless event through EventStatistics.onEvent.
 */
package cn.callalin.android.saturn.utils;

/**
 * Statistics events of the topic pages by name.
 */
public class StatisticsUtils {

    public static void onEvent(String name) {
        EventStatistics.onEvent(name);
    }
}
