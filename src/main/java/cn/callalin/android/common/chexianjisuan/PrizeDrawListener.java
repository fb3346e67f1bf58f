/*
 * Forwards each click on the view it is attached to to CheXianPrize.startDraw, with no checks of
 * its own.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class PrizeDrawListener implements View.OnClickListener {

    private final CheXianPrize activity;

    PrizeDrawListener(CheXianPrize activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDraw();
    }
}
