/*
 * Formats a past instant relative to now with Chinese phrases, and falls back to
 * DateUtils.formatDate beyond 30 days.
 */
package cn.callalin.android.core.utils;

import java.util.Date;

public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * How long before {@code now} the time was: "刚刚" under a minute, then minutes, hours and days
     * (up to 30 days) ago, else the date.
     */
    public static String formatFromNow(long time, long now) {
        // A time later than now gives a negative delta, which takes the first branch.
        long delta = now - time;
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            // Division truncates: a delta of 150000 ms gives 2 minutes, and 59 min 59 s still
            // gives 59.
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return DateUtils.formatDate(new Date(time));
    }
}
