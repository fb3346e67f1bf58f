/*
 * Returns true for every event, so the view consumes the whole gesture. Only the ACTION_UP at its
 * end dismisses step 4's detailDialog, so pressing or moving alone changes nothing.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.MotionEvent;
import android.view.View;

/** Lifting a finger off the dialog's close area closes it. */
class DetailDialogTouchListener implements View.OnTouchListener {

    private final CheXianJiSuanStep4 activity;

    DetailDialogTouchListener(CheXianJiSuanStep4 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.detailDialog.dismiss();
        }
        return true;
    }
}
