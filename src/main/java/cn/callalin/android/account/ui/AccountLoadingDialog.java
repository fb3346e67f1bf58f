/*
 * A ProgressDialog preset as an endless spinner that a tap outside it can't close.
 */
package cn.callalin.android.account.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The account screens' loading dialog: a spinner with what is being done.
 */
public class AccountLoadingDialog extends ProgressDialog {

    public AccountLoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        // Only outside taps are blocked; the back key can still cancel it, because the default
        // cancelable setting is left unchanged.
        setCanceledOnTouchOutside(false);
    }
}
