/*
 * Hands each click on the view it is attached to over to CheXianJiSuanStep3.openPrizePage.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class LotteryClickListener implements View.OnClickListener {

    private final CheXianJiSuanStep3 activity;

    LotteryClickListener(CheXianJiSuanStep3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPrizePage();
    }
}
