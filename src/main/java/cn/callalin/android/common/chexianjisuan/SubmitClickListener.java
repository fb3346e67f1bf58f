/*
 * Hands each click on the view it is attached to over to CheXianJiSuanStep2.submitForm.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    private final CheXianJiSuanStep2 activity;

    SubmitClickListener(CheXianJiSuanStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitForm();
    }
}
