/*
 * A ProgressDialog that the back key can dismiss, with a helper that sets the message and then
 * shows the dialog.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog over a screen while it loads.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(true);
    }

    /** Shows the dialog with the message. */
    public void showLoading(String message) {
        setMessage(message);
        show();
    }
}
