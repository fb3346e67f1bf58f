/*
 * Holds two pieces of state: a timestamp kept in a static field, which lasts for the life of the
 * process, and the last topic type, kept in a private SharedPreferences file so that it survives
 * restarts.
 */
package cn.callalin.android.saturn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Keeps what the community was last doing: the type of the last topic opened and when a
 * community page was first created in this run.
 */
public class AppStartUtils {
    private static final String PREF = "saturn__app_start";
    /**
     * 0 means no page has been created yet; since the value lives only in memory, it resets only
     * when the process restarts.
     */
    private static long firstPageCreatedTime;

    private AppStartUtils() {
    }

    public static void onPageCreated() {
        // Only the first call records the time; later pages leave it alone.
        if (firstPageCreatedTime == 0) {
            firstPageCreatedTime = System.currentTimeMillis();
        }
    }

    public static long getFirstPageCreatedTime() {
        return firstPageCreatedTime;
    }

    public static void recordTopicType(int topicType) {
        // apply writes in the background, so the caller is not blocked while the value is saved.
        prefs().edit().putInt("last_topic_type", topicType).apply();
    }

    /**
     * 0 when no type was ever recorded.
     */
    public static int getLastTopicType() {
        return prefs().getInt("last_topic_type", 0);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
