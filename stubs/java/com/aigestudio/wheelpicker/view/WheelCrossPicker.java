/*
 * Stand-in for the wheel picker library's cross wheel (see core.AbstractWheelPicker).
 */
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public abstract class WheelCrossPicker extends AbstractWheelPicker {

    public WheelCrossPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The item with that text chosen, when there is one. */
    protected void setCurrent(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            setValue(index);
        }
    }
}
