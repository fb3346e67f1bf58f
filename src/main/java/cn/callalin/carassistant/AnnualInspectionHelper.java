/*
 * Turns a stored inspection's due time into two display strings. One is an HTML snippet of the
 * days left, for a text view that renders HTML. The other is the due day as year-month-day text.
 */
package cn.callalin.carassistant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.callalin.carassistant.model.AnnualInspectionModel;

/**
 * Texts of the annual inspection reminder.
 */
public class AnnualInspectionHelper {

    /** The days left in large red figures; "已到期" once the day is past. */
    public static String getRemainTimeHtml(AnnualInspectionModel model) {
        int days = DateHelper.remainDays(model.getDate());
        // A negative count means the day is past. 0 means it is due today and prints a large 0; a
        // day due tomorrow prints 1.
        if (days < 0) {
            return "<font color=\"#F6623E\">已到期</font>";
        }
        return "<font color=\"#F6623E\"><big>" + days + "</big></font>天";
    }

    /** The day the inspection falls due. */
    public static String getDescription(AnnualInspectionModel model) {
        // Formatted in the device's time zone, the same zone DateHelper uses for its day count.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(model.getDate())) + " 到期";
    }
}
