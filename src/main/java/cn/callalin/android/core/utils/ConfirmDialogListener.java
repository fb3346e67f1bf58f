/*
 * A dialog button listener that dismisses the dialog, clears AdUtils.showDialog and runs the
 * stored action in the AdUtils web view through WebViewUtils.runPageAction.
 */
package cn.callalin.android.core.utils;

import android.content.DialogInterface;

/** Confirms the ad page's dialog: runs the page's confirm action (a script or a URL). */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    private final AdUtils adUtils;
    private final String action;
    private final String title;

    ConfirmDialogListener(AdUtils adUtils, String action, String title) {
        this.adUtils = adUtils;
        this.action = action;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared before the action runs, so from then on the timed close and hide tasks may act.
        adUtils.showDialog = false;
        WebViewUtils.runPageAction(adUtils.webView, action);
    }
}
