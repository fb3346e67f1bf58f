/*
 * Schedules a runnable on the UI thread after a delay, via HandlerUtils.
 */
package cn.callalin.android.core.utils;

public class UiThreadUtils {

    private UiThreadUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtils.postDelayed(runnable, delayMillis);
    }
}
