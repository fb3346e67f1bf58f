/*
 * Wraps a year-month-day DatePickerDialog and gives the picked day to a Callback twice: as
 * "yyyy-MM-dd" text and as an int array. The picker is built once in the constructor, and show()
 * only displays it.
 */
package dialog;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.callalin.calmetec.dialog.DatePickerDialog;
import cn.callalin.calmetec.dialog.date.Type;

/**
 * Picks a day; the callback gets it as "yyyy-MM-dd" and as {year, month (1-12), day}.
 */
public class DateSelectDialog {

    public interface Callback {
        void onDateSelected(String text, int[] data);
    }

    private final DatePickerDialog picker;

    public DateSelectDialog(Context context, final Callback callback) {
        picker = new DatePickerDialog(context, Type.YEAR_MONTH_DAY, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(Calendar calendar) {
                String text = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
                // Calendar.MONTH counts from 0, so the +1 gives 1 for January and 12 for December.
                int[] data = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
                callback.onDateSelected(text, data);
            }
        });
    }

    public void show() {
        picker.show();
    }
}
