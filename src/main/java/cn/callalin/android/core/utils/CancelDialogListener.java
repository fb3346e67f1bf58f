/*
 * Holds the AdUtils instance and the cancel action, which it hands to WebViewUtils.runPageAction
 * on the AdUtils web view when the button is pressed.
 */
package cn.callalin.android.core.utils;

import android.content.DialogInterface;

/** Cancels the ad page's dialog: runs the page's cancel action (a script or a URL). */
final class CancelDialogListener implements DialogInterface.OnClickListener {

    private final AdUtils adUtils;
    private final String cancelAction;
    private final String confirmAction;
    private final String title;

    CancelDialogListener(AdUtils adUtils, String cancelAction, String confirmAction, String title) {
        this.adUtils = adUtils;
        this.cancelAction = cancelAction;
        this.confirmAction = confirmAction;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is cleared before the action runs, so from then on the timed close and hide
        // tasks are free to act.
        adUtils.showDialog = false;
        WebViewUtils.runPageAction(adUtils.webView, cancelAction);
    }
}
