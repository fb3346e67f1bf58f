/*
 * Formats and parses yyyy-MM-dd dates, building a new SimpleDateFormat on every call because
 * instances of that class cannot be shared between threads. The default time zone applies, so a
 * parsed day begins at local midnight.
 */
package cn.callalin.xiaomi.android.wz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Restriction days are dates as yyyy-MM-dd.
 */
public class RestrictionUtils {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public static String getTodayDate() {
        return format().format(new Date());
    }

    /** The day's time in milliseconds; 0 for text that is no such date. */
    public static long parseDate(String date) {
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after a valid
            // date, so trailing characters still give that date.
            return format().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
