/*
 * For each wheel, takes the wheel's current 0-based index and looks up that row in its list. It
 * joins the three WheelItem values with hyphens and writes the result into the activity's
 * birthdayText. Each list must hold WheelItem rows in the same order as its wheel, or the cast or
 * the lookup fails.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;

import java.util.List;

/** Confirms the birthday wheels: the birthday becomes "yyyy-MM-dd". */
class BirthdayPickConfirmListener implements DialogInterface.OnClickListener {

    private final CheXianJiSuanStep2 activity;
    private final List years;
    private final WheelView yearWheel;
    private final List months;
    private final WheelView monthWheel;
    private final List days;
    private final WheelView dayWheel;

    BirthdayPickConfirmListener(CheXianJiSuanStep2 activity, List years, WheelView yearWheel, List months,
            WheelView monthWheel, List days, WheelView dayWheel) {
        this.activity = activity;
        this.years = years;
        this.yearWheel = yearWheel;
        this.months = months;
        this.monthWheel = monthWheel;
        this.days = days;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The values are joined exactly as stored, so "1990", "5" and "3" give "1990-5-3". No zero
        // padding is added here.
        activity.birthdayText.setText(((WheelItem) years.get(yearWheel.getCurrentItem())).value + "-"
                + ((WheelItem) months.get(monthWheel.getCurrentItem())).value + "-"
                + ((WheelItem) days.get(dayWheel.getCurrentItem())).value);
        // Dismissed only after the text is set, so the field already holds the new date when the
        // dialog goes away.
        dialog.dismiss();
    }
}
