/*
 * Builds a CustWheelDatePicker, records each string passed to the listener's p, and steers the
 * year, month and day wheels by index. The year wheel counts years from 1900, while the month and
 * day wheels are zero-based. The day wheel's maximum index follows the chosen year and month.
 */
package cn.callalin.android.saturn.newly.custumviews;

import static org.junit.Assert.assertEquals;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The date wheels: the date is told once year, month and day are chosen, and the day wheel holds
 * the days of the chosen month (29 in February 2016, 28 in February 2017).
 */
@RunWith(RobolectricTestRunner.class)
public class CustWheelDatePickerTest {

    @Test
    public void tellsTheChosenDateAndKeepsTheDaysOfItsMonth() {
        CustWheelDatePicker picker = new CustWheelDatePicker(RuntimeEnvironment.getApplication());
        final List<String> dates = new ArrayList<>();
        // Only p records anything; f and do_ are left empty.
        picker.setOnWheelChangeListener(new AbstractWheelPicker.a() {
            @Override
            public void f(float scrollOffsetY, float wheelSize) {
            }

            @Override
            public void p(int selectedIndex, String data) {
                dates.add(data);
            }

            @Override
            public void do_(int state) {
            }
        });
        picker.setDate(2016, 2, 1);
        // Year index 116 is 2016 and month index 1 is February. No string arrives until the day is
        // chosen.
        picker.yearPicker.setItemIndex(2016 - 1900);
        picker.monthPicker.setItemIndex(1);
        assertEquals(0, dates.size());
        // Day index 28 is the 29th, which exists only in the leap February of 2016. The reported
        // string has no zero padding.
        picker.dayPicker.setItemIndex(28);
        assertEquals("2016-2-29", dates.get(0));

        picker.yearPicker.setItemIndex(2017 - 1900);
        // Switching to 2017 drops the day wheel's maximum index to 27, the 28th.
        assertEquals(27, picker.dayPicker.getMaxValue());
    }
}
