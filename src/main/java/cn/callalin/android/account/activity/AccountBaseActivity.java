/*
 * Screens extending this get one lazily created loading dialog. It is reused across showLoading
 * calls and dismissed on destroy.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.account.ui.AccountLoadingDialog;
import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the account screens: the core screen (views injected by annotation) with the loading
 * dialog the account's API tasks show while they run.
 */
public abstract class AccountBaseActivity extends CallalinActivity {
    private AccountLoadingDialog loadingDialog;

    /**
     * Override to supply a different dialog. It is called once, on the first showLoading.
     */
    protected AccountLoadingDialog createLoadingDialog() {
        return new AccountLoadingDialog(this);
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        loadingDialog.setMessage(message);
        // The message is set even while finishing, but showing on a finishing activity's window is
        // skipped.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity's.
        hideLoading();
        super.onDestroy();
    }
}
