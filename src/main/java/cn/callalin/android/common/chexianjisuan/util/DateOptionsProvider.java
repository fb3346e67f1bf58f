/*
 * Each call builds a new list, with text and value equal in every row.
 */
package cn.callalin.android.common.chexianjisuan.util;

import cn.callalin.android.common.chexianjisuan.WheelItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rows of the calculator's year and month wheels. */
public class DateOptionsProvider {

    static final int YEARS = 20;

    /** This year and the 19 before it, newest first. */
    public static List<WheelItem> getYears() {
        List<WheelItem> years = new ArrayList<>();
        // Uses the device's default time zone, so near New Year the first row follows the local
        // clock.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++, year--) {
            // With the current year Y, the rows run Y, Y − 1, …, Y − 19.
            years.add(new WheelItem(String.valueOf(year), String.valueOf(year)));
        }
        return years;
    }

    /** Months 1 to 12. */
    public static List<WheelItem> getMonths() {
        List<WheelItem> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            // Values are not zero-padded, so May is "5", not "05".
            months.add(new WheelItem(String.valueOf(month), String.valueOf(month)));
        }
        return months;
    }
}
