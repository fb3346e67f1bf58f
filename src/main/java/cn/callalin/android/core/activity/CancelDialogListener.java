/*
 * Click listener that dismisses the call dialog it was built with and does nothing else, so no
 * number is dialed.
 */
package cn.callalin.android.core.activity;

import android.app.Dialog;
import android.view.View;

/** Closes the page's call dialog. */
final class CancelDialogListener implements View.OnClickListener {

    private final HTML5WebView activity;
    private final Dialog dialog;

    CancelDialogListener(HTML5WebView activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
