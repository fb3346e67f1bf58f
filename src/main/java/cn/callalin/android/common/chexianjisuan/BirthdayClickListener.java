/*
 * Hands each click on the view it is attached to over to CheXianJiSuanStep2.showDatePicker.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {

    private final CheXianJiSuanStep2 activity;

    BirthdayClickListener(CheXianJiSuanStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
