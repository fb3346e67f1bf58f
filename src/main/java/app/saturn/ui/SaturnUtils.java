/*
 * onEvent only forwards to EventStatistics; isActivityDead lets callers skip UI work for a page
 * that is gone.
 */
package app.saturn.ui;

import android.app.Activity;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * The community's small helpers: statistics events, and whether a page can still be used.
 */
public class SaturnUtils {

    private SaturnUtils() {
    }

    public static void onEvent(String event) {
        EventStatistics.onEvent(event);
    }

    /** No activity, or one that is finishing or destroyed. */
    public static boolean isActivityDead(Activity activity) {
        // The null check comes first so the other calls never run on null; Activity.isDestroyed
        // exists only from API 17.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
