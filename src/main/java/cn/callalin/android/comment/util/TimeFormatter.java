/*
 * Turns a send time into a relative label for the list. The overload that takes now lets the
 * result be checked without the clock.
 */
package cn.callalin.android.comment.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When a comment was sent, as the widget shows it: "刚刚" within a minute, minutes and hours ago
 * within a day, else the date.
 */
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatTime(long time) {
        return formatTime(time, System.currentTimeMillis());
    }

    static String formatTime(long time, long now) {
        // A time in the future gives a negative diff and so reads as just now.
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Counts whole minutes, rounded down: 125,000 ms gives 2.
            return (diff / MINUTE) + "分钟前";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
