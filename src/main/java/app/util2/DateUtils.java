/*
 * Static date helpers that format and parse "yyyy-MM-dd" and related patterns in the default time
 * zone and locale. getTodayMillis formats the current time to a date string and parses it back,
 * which yields today's local midnight in milliseconds.
 */
package app.util2;

import app.util.Logger2;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final long HOUR_MILLIS = 3600000L;

    public static long parseDateToMillis(String dateString) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Any parse failure, including null or a string in another pattern, is logged and yields
        // 0.
        try {
            return dateFormat.parse(dateString).getTime();
        } catch (Exception e) {
            Logger2.logException("默认替换", e);
        }
        return 0;
    }

    /**
     * 获取当天的毫秒数
     */
    public static long getTodayMillis() {
        return parseDateToMillis(getTodayDateString());
    }

    /**
     * 获取今天的时间
     */
    public static String getTodayDateString() {
        return formatDate(System.currentTimeMillis());
    }

    /**
     * 格式化时间到01.01
     */
    public static String formatMonthDay(long millis) {
        return DateFormat.format("MM.dd", millis).toString();
    }

    /**
     * 格式化到yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return DateFormat.format("yyyy-MM-dd", millis).toString();
    }

    /**
     * 获取当日的月日和星期
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateLabel() {
        String label = "";
        // "E" gives the short weekday name in the default locale. If formatting fails, the empty
        // label is returned.
        try {
            label = new SimpleDateFormat("MM月dd日 E").format(new Date());
        } catch (Exception e) {
            Logger2.logException("默认替换", e);
        }
        return label;
    }

    /**
     * 获取明天零点的毫秒数（按整点取整）
     */
    public static long getNextHourMillis() {
        // Moves to this time tomorrow and sets the hour to 0 while keeping minutes and seconds.
        // The division then truncates to a whole hour of epoch time. Example: at 15:37:12 this
        // becomes tomorrow 00:37:12 and then 00:00:00, in zones whose UTC offset is a whole number
        // of hours.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return (calendar.getTimeInMillis() / HOUR_MILLIS * HOUR_MILLIS);
    }

    /**
     * The current month as "yyyy-MM".
     */
    public static String getCurrentMonth() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(new Date());
    }
}
