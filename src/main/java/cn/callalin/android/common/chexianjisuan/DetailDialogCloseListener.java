/*
 * Dismisses CheXianJiSuanStep4's detailDialog on click. The field is read at click time, so it
 * must already be set by then.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;

/** Closes a plan's detail dialog. */
class DetailDialogCloseListener implements View.OnClickListener {

    private final CheXianJiSuanStep4 activity;

    DetailDialogCloseListener(CheXianJiSuanStep4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.detailDialog.dismiss();
    }
}
