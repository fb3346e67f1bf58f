/*
 * Stand-in for the wheel picker library's year wheel (see core.AbstractWheelPicker): 1900 to 2100.
 */
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelYearPicker extends WheelCrossPicker {

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> years = new ArrayList<>();
        for (int year = 1900; year <= 2100; year++) {
            years.add(String.valueOf(year));
        }
        setData(years);
    }

    public void setCurrentYear(int year) {
        setCurrent(String.valueOf(year));
    }
}
