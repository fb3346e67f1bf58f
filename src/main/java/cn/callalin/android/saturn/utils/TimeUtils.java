/*
 * Formats a timestamp relative to now by passing the current millisecond clock to the core
 * TimeUtils.
 */
package cn.callalin.android.saturn.utils;

/**
 * Times as the community's rows show them: how long ago ("3分钟前", ...).
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTimeFromLong(long time) {
        return cn.callalin.android.core.utils.TimeUtils.formatFromNow(time, System.currentTimeMillis());
    }
}
