/*
 * Counts calendar days between today and a given time. It cuts both times to midnight in the
 * device's time zone and divides the difference by the length of a day. formatRemainTime turns
 * that count into display text.
 */
package cn.callalin.carassistant;

import java.util.Calendar;

/**
 * Days left to a day.
 */
public class DateHelper {

    /** Whole days from today to the day of the time (0 on the day itself, negative once past). */
    public static int remainDays(long time) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(time);
        // Rounding instead of truncating absorbs 23- or 25-hour days at daylight-saving changes.
        // For example, a day three midnights ahead gives 3, and today gives 0.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** "N天" (or just N without the unit) to the day; "已到期" once it is past. */
    public static String formatRemainTime(long time, boolean withUnit) {
        int days = remainDays(time);
        // Negative means the day is past. Today itself, 0, still shows as "0天".
        if (days < 0) {
            return "已到期";
        }
        return withUnit ? days + "天" : String.valueOf(days);
    }
}
