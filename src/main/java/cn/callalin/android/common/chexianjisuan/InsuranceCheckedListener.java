/*
 * On every toggle, enables or disables the activity's birthdayText to match the checked state.
 * Until the box first changes, the field keeps the enabled state it was given elsewhere.
 */
package cn.callalin.android.common.chexianjisuan;

import android.widget.CompoundButton;

/** The gift insurance asks for a birthday: the birthday field is open only while it is chosen. */
class InsuranceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CheXianJiSuanStep2 activity;

    InsuranceCheckedListener(CheXianJiSuanStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.birthdayText.setEnabled(isChecked);
    }
}
