/*
 * Builds a fresh DatePicker inside an AlertDialog on every call to show, starting from the shared
 * calendar, which setTime can move beforehand. On confirm the picked values are written back into
 * that same calendar and handed to the listener, so the instance keeps the last picked date for
 * the next show. The TextView constructor only wraps a listener that formats the calendar into the
 * view.
 */
package cn.callalin.calmetec.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.callalin.calmetec.dialog.date.Type;

/**
 * A date picker dialog. The picked date goes to the listener, or is written into the given text
 * view ("yyyy-MM-dd", or "yyyy-MM" for YEAR_MONTH, where the day is the 1st).
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(Calendar calendar);
    }

    public final Context context;
    public final Type type;
    public final OnDateSetListener listener;
    /**
     * One Calendar per dialog, starting at the current time; show reads it and confirm overwrites
     * it.
     */
    public final Calendar calendar = Calendar.getInstance();

    public DatePickerDialog(Context context, Type type, OnDateSetListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public DatePickerDialog(Context context, final Type type, final TextView target) {
        this(context, type, new OnDateSetListener() {
            @Override
            public void onDateSet(Calendar calendar) {
                // The pattern is chosen when the date is set, so YEAR_MONTH writes only the year
                // and a two-digit month.
                String pattern = type == Type.YEAR_MONTH ? "yyyy-MM" : "yyyy-MM-dd";
                target.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime()));
            }
        });
    }

    public void setTime(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        // Calendar months count from 0, as DatePicker's do, so they pass through unchanged. The
        // null change listener means nothing reacts until confirm.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (type == Type.YEAR_MONTH) {
            // For YEAR_MONTH the platform's own day field is looked up by its resource id and
            // hidden. If the id or the view is not found, the day stays visible but is ignored on
            // confirm.
            int dayId = context.getResources().getIdentifier("day", "id", "android");
            View day = dayId != 0 ? picker.findViewById(dayId) : null;
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In YEAR_MONTH mode the day is forced to 1, so the result does not depend
                        // on the hidden day field.
                        int day = type == Type.YEAR_MONTH ? 1 : picker.getDayOfMonth();
                        // Only year, month and day are set; hour, minute and second keep whatever
                        // the calendar held before.
                        calendar.set(picker.getYear(), picker.getMonth(), day);
                        if (listener != null) {
                            listener.onDateSet(calendar);
                        }
                    }
                })
                .show();
    }
}
