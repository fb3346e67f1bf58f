/*
 * Turns an expiry year-month text into the count of months remaining, read against the device
 * clock.
 */
package cn.callalin.calmetec.utils;

import java.util.Calendar;

/**
 * Date texts of the insurance card.
 */
public class DateUtils {

    /**
     * The months from this month to the given expiry month ("yyyy-MM"). The insurance runs a year
     * at a time, so an expiry month already past counts to its next turn. A text that is not a
     * year and month gives "".
     */
    public static String formatRemainMonth(String yearMonth) {
        if (yearMonth == null) {
            return "";
        }
        String[] parts = yearMonth.split("-");
        if (parts.length < 2) {
            return "";
        }
        int year;
        int month;
        try {
            year = Integer.parseInt(parts[0].trim());
            month = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        // Both sides become a month index, year*12+month; Calendar.MONTH counts from 0, hence the
        // +1.
        int remain = (year * 12 + month) - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1);
        if (remain < 0) {
            // Wraps a past month into 0..11: three months ago gives -3, then (-3 % 12 + 12) % 12 =
            // 9; fifteen months ago also gives 9, and twelve months ago gives 0.
            remain = ((remain % 12) + 12) % 12;
        }
        return String.valueOf(remain);
    }
}
