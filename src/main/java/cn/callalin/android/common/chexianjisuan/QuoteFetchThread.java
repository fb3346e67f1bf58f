/*
 * run calls openResultPage directly, so the fetch happens on this background thread and not on the
 * UI thread. The finally block closes the waiting dialog whether the fetch returns or throws.
 * Dismissal is posted to the UI thread, which owns the dialog.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.ProgressDialog;

/** Fetches the chosen company's quote in the background and opens the result page with it. */
class QuoteFetchThread extends Thread {

    private final CheXianJiSuanStep3 activity;
    private final String expiredMonth;
    private final String year;
    private final String price;
    private final String mobile;
    private final String carnum;
    private final ProgressDialog progressDialog;

    QuoteFetchThread(CheXianJiSuanStep3 activity, String expiredMonth, String year, String price, String mobile,
            String carnum, ProgressDialog progressDialog) {
        this.activity = activity;
        this.expiredMonth = expiredMonth;
        this.year = year;
        this.price = price;
        this.mobile = mobile;
        this.carnum = carnum;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // openResultPage takes year, price, expiredMonth, mobile and carnum in that order,
            // which differs from the constructor's order, so check the order before adding
            // parameters.
            activity.openResultPage(year, price, expiredMonth, mobile, carnum);
        } finally {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the dismiss when the dialog is already closed, for example by Back
                    // while waiting.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }
}
