/*
 * Builds a three-column year, month and day wheel picker as a horizontal LinearLayout of three
 * wheel widgets that share one listener shape. Each wheel's callbacks store its latest data string
 * and state in this view's fields. The view then forwards a combined result to the single outer
 * listener. Once year, month and day strings are all set, a change on the year or month wheel also
 * updates the day wheel before the joined date string is reported.
 */
package cn.callalin.android.saturn.newly.custumviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCrossPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelDayPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelMonthPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelYearPicker;

import java.util.List;

/**
* Description 自定义年月日WheelDatePicker
*/
public class CustWheelDatePicker extends LinearLayout {
    protected WheelYearPicker yearPicker;
    protected WheelMonthPicker monthPicker;
    protected WheelDayPicker dayPicker;

    /**
     * Set once in init to 60dp, cast to whole pixels. In init it is also used as the right padding
     * of the year and month wheels, which leaves space after those two columns.
     */
    protected float labelTextSize;
    protected int labelColor = 0xFF000000;

    /**
     * Despite the names, these hold the last state value each wheel passed to do_, not a selected
     * item index.
     */
    protected int yearIndex, monthIndex, dayIndex;
    /**
     * Null until the matching wheel first reports a selection through p.
     */
    protected String year, month, day;
/**
 * Optional outer listener. Every forwarding call checks it for null, so leaving it unset only
 * silences notifications.
 */
protected AbstractWheelPicker.a wheelChangeListener;

    public CustWheelDatePicker(Context context) {
        super(context);
        init(context, null);
    }

    public CustWheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        LayoutParams lpWrapWrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // All three wheels receive the same attrs, so any XML attributes set on this layout apply
        // to each of them.
        yearPicker = new WheelYearPicker(context, attrs);
        monthPicker = new WheelMonthPicker(context, attrs);
        dayPicker = new WheelDayPicker(context, attrs);

        yearPicker.setPadding(0, 0, (int) labelTextSize, 0);
        monthPicker.setPadding(0, 0, (int) labelTextSize, 0);

        // The order of addView fixes the left-to-right column order: year, month, day.
        addView(yearPicker, lpWrapWrap);
        addView(monthPicker, lpWrapWrap);
        addView(dayPicker, lpWrapWrap);

        // The position argument tells the one shared callback body which wheel fired: 0 is year, 1
        // is month, 2 is day.
        bindWheelListener(yearPicker, 0);
        bindWheelListener(monthPicker, 1);
        bindWheelListener(dayPicker, 2);
    }

    private void bindWheelListener(WheelCrossPicker picker, final int position) {
        picker.setOnWheelChangeListener(new AbstractWheelPicker.a() {

            @Override
            public void f(float scrollOffsetY, float wheelSize) {
                // Scroll callbacks from any wheel go to the outer listener unchanged, with no note
                // of which wheel sent them.
                if (wheelChangeListener != null)
                    wheelChangeListener.f(scrollOffsetY, wheelSize);
            }

            @Override
            public void p(int selectedIndex, String data) {
                if (position == 0) year = data;
                if (position == 1) month = data;
                if (position == 2) day = data;
                // Nothing is forwarded until each of the three wheels has reported a non-empty
                // string at least once.
                if (isDateComplete()) {
                    // Only a year or month change passes the pair to the day wheel.
                    // Integer.valueOf throws NumberFormatException if either string is not a plain
                    // integer.
                    if (position == 0 || position == 1)
                        dayPicker.ao(Integer.valueOf(year), Integer.valueOf(month));
                    // Index -1 marks a combined result. The data is the three strings joined by
                    // hyphens, so "12", "3" and "7" become "12-3-7".
                    if (wheelChangeListener != null)
                        wheelChangeListener.p(-1, year + "-" + month + "-" + day);
                }
            }

            @Override
            public void do_(int state) {
                if (position == 0) yearIndex = state;
                if (position == 1) monthIndex = state;
                if (position == 2) dayIndex = state;
                // The combined state is recomputed after every single-wheel change.
                if (wheelChangeListener != null) notifyIndexChanged(wheelChangeListener);
            }
        });
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        invalidate();
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
        invalidate();
    }

    /**
     * Always throws, so callers cannot replace the wheels' item lists through this view.
     */
    public void setData(List<String> data) {
        throw new RuntimeException("Set data will not allow here!");
    }

    /**
     * The day wheel is handed year and month through ao before its current day is set; keep that
     * order.
     */
    public void setDate(int year, int month, int day) {
        yearPicker.setCurrentYear(year);
        monthPicker.setCurrentMonth(month);
        dayPicker.ao(year, month);
        dayPicker.setCurrentDay(day);
    }

    public void setOnWheelChangeListener(AbstractWheelPicker.a wheelChangeListener) {
        this.wheelChangeListener = wheelChangeListener;
    }

    // Combines the three wheels' scroll states into one state for the outer listener
    private void notifyIndexChanged(AbstractWheelPicker.a wheelChangeListener) {
        // All three idle at 0 gives 0, and any wheel at 2 gives 2. A sum of exactly 1 gives 1,
        // meaning one wheel is at 1 and the rest are at 0. Other mixes, such as year 1, month 1,
        // day 0, report nothing.
        if (yearIndex == 0 &&
                monthIndex == 0 &&
                dayIndex == 0) {
            wheelChangeListener.do_(0);
        }
        if (yearIndex == 2 ||
                monthIndex == 2 ||
                dayIndex == 2) {
            wheelChangeListener.do_(2);
        }
        if (yearIndex + monthIndex + dayIndex == 1) {
            wheelChangeListener.do_(1);
        }
    }

    private boolean isDateComplete() {
        // TextUtils.isEmpty is true for both null and "", so an unset or blank wheel keeps this
        // false.
        return !TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day);
    }

    /**
     * Each of these setters applies the same value to all three wheels, so the columns always
     * share one style.
     */
    public void setItemIndex(int index) {
        yearPicker.setItemIndex(index);
        monthPicker.setItemIndex(index);
        dayPicker.setItemIndex(index);
    }

    public void setItemSpace(int itemSpace) {
        yearPicker.setItemSpace(itemSpace);
        monthPicker.setItemSpace(itemSpace);
        dayPicker.setItemSpace(itemSpace);
    }

    public void setItemCount(int count) {
        yearPicker.setItemCount(count);
        monthPicker.setItemCount(count);
        dayPicker.setItemCount(count);
    }

    public void setTextColor(int textColor) {
        yearPicker.setTextColor(textColor);
        monthPicker.setTextColor(textColor);
        dayPicker.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        yearPicker.setTextSize(textSize);
        monthPicker.setTextSize(textSize);
        dayPicker.setTextSize(textSize);
    }

    public void setCurrentTextColor(int currentTextColor) {
        yearPicker.setCurrentTextColor(currentTextColor);
        monthPicker.setCurrentTextColor(currentTextColor);
        dayPicker.setCurrentTextColor(currentTextColor);
    }
}
