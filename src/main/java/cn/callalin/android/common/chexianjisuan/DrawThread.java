/*
 * Draws the number on this background thread, then posts the result to CheXianPrize.showPrize on
 * the UI thread, where views may be changed.
 */
package cn.callalin.android.common.chexianjisuan;

import java.security.SecureRandom;

/** Draws today's lucky number, one digit per cell of the number view, and shows it. */
class DrawThread extends Thread {

    private final CheXianPrize activity;

    DrawThread(CheXianPrize activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int cells = activity.getResources().getInteger(cn.callalin.android.common.chexian.R.integer.chexian_prize_cell_count);
        // nextInt(10^cells − 1) gives 0 to 10^cells − 2, so after adding one the number runs from
        // 1 to 10^cells − 1. With 3 cells that is 1 to 999, and never 0.
        final int number = 1 + new SecureRandom().nextInt((int) Math.pow(10, cells) - 1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showPrize(number, true);
            }
        });
    }
}
