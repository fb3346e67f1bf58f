/*
 * Stand-in for the wheel picker library's day wheel (see core.AbstractWheelPicker): the days of
 * the year and month it is given (ao), 1 to 31 before.
 */
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WheelDayPicker extends WheelCrossPicker {

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ao(2000, 1);
    }

    /** The days of that month (1 to 12) of that year. */
    public void ao(int year, int month) {
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> dayList = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            dayList.add(String.valueOf(day));
        }
        setData(dayList);
    }

    public void setCurrentDay(int day) {
        setCurrent(String.valueOf(day));
    }
}
