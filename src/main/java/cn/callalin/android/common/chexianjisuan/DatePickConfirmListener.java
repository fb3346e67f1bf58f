/*
 * Wraps the value of the row the wheel rests on in a PickedDateEvent and passes it to
 * CheXianJiSuanStep1. isYear picks whether onYearPicked or onMonthPicked receives it, so the same
 * class serves both wheels. The options list must line up with the wheel's rows.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;
import cn.callalin.android.common.chexianjisuan.util.PickedDateEvent;

import java.util.List;

/** Confirms the year or month wheel: the row turned to becomes the form's value. */
class DatePickConfirmListener implements DialogInterface.OnClickListener {

    private final CheXianJiSuanStep1 activity;
    private final WheelView wheel;
    private final List options;
    private final boolean isYear;

    DatePickConfirmListener(CheXianJiSuanStep1 activity, WheelView wheel, List options, boolean isYear) {
        this.activity = activity;
        this.wheel = wheel;
        this.options = options;
        this.isYear = isYear;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is a 0-based row, so with options from DateOptionsProvider.getMonths index 4
        // gives the value "5".
        PickedDateEvent event = new PickedDateEvent(((WheelItem) options.get(wheel.getCurrentItem())).value);
        if (isYear) {
            activity.onYearPicked(event);
        } else {
            activity.onMonthPicked(event);
        }
        // The activity callback runs before the dialog closes.
        dialog.dismiss();
    }
}
