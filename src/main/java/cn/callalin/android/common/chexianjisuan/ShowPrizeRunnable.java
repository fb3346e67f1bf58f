/*
 * Must run on the UI thread because it changes resultText's visibility. It also sets
 * CheXianPrize.checked to true, and nothing here sets it back.
 */
package cn.callalin.android.common.chexianjisuan;

import android.view.View;

/** After the number has rolled: the result shows and today's draw is used. */
class ShowPrizeRunnable implements Runnable {

    private final CheXianPrize activity;

    ShowPrizeRunnable(CheXianPrize activity, boolean draw) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultText.setVisibility(View.VISIBLE);
        activity.checked = true;
    }
}
