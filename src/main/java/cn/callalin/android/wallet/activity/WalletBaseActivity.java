/*
 * Gives wallet activities one reused progress dialog: showLoading creates it on first use and then
 * only swaps the message, hideLoading dismisses it if showing.
 */
package cn.callalin.android.wallet.activity;

import android.app.ProgressDialog;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the wallet's screens: a loading dialog with a message while the wallet service answers.
 */
public abstract class WalletBaseActivity extends CallalinActivity {
    private ProgressDialog loadingDialog;

    public void showLoading(String message) {
        // Built once and kept; not cancelable, so the back key cannot close it and only
        // hideLoading does.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never made or is already hidden, so callers need not track
     * its state.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
