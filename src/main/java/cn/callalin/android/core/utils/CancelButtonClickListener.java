/*
 * A click handler for a view in the ad's call dialog; it dismisses the dialog it was built with.
 */
package cn.callalin.android.core.utils;

import android.app.Dialog;
import android.view.View;

/** Closes the ad page's call dialog. */
final class CancelButtonClickListener implements View.OnClickListener {

    private final AdUtils adUtils;
    private final Dialog dialog;

    CancelButtonClickListener(AdUtils adUtils, Dialog dialog) {
        this.adUtils = adUtils;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Clearing the flag lets AutoCloseTask and AutoHideTask close the ad again when they next
        // run.
        adUtils.showDialog = false;
    }
}
