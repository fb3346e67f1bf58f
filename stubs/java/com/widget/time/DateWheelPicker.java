/* Stand-in for the small "com.widget.time" date-wheel library the code imports (not served by Maven Central): picks a date with the platform's DatePicker found in the given view. */
package com.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Locale;

public class DateWheelPicker {

    /** The screen's height, which the wheels are sized by. */
    public int screenHeight;

    private final DatePicker picker;

    public DateWheelPicker(View view) {
        picker = find(view);
    }

    private static DatePicker find(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** month counts from 0, as in Calendar. */
    public void setDate(int year, int month, int day) {
        picker.updateDate(year, month, day);
    }

    /** The date picked, as yyyy-MM-dd. */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
