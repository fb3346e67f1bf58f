/*
 * formatTime renders epoch milliseconds as yyyy-MM-dd HH:mm through DateUtils.format, in the
 * default time zone.
 */
package cn.callalin.android.core.utils;

import java.util.Date;

public class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatTime(long time) {
        return DateUtils.format(new Date(time), "yyyy-MM-dd HH:mm");
    }
}
