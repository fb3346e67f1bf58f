/*
 * Dialog button listener that copies the wheel picker's chosen time into the form's date text. It
 * also sets the text colour to black.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;
import android.graphics.Color;

import com.widget.time.DateWheelPicker;

/**
 * OK in the registration-date picker: the date picked goes into the form.
 */
final class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    private final AddCarInsuranceActivity activity;
    private final DateWheelPicker picker;

    DatePickerConfirmListener(AddCarInsuranceActivity activity, DateWheelPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dateText.setText(picker.getTime());
        activity.dateText.setTextColor(Color.BLACK);
    }
}
