/*
 * Confirms the held JsResult on click, which releases the page's script waiting on the alert; the
 * dialog's own button handles closing the dialog.
 */
package cn.callalin.android.core.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** Lets the page's script go on once its alert is closed. */
final class JsResultConfirmListener implements DialogInterface.OnClickListener {

    private final JsResult result;

    JsResultConfirmListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
