/*
 * Stand-in for the wheel picker library's month wheel (see core.AbstractWheelPicker): 1 to 12.
 */
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelMonthPicker extends WheelCrossPicker {

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(String.valueOf(month));
        }
        setData(months);
    }

    public void setCurrentMonth(int month) {
        setCurrent(String.valueOf(month));
    }
}
