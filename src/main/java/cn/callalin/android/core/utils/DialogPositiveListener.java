/*
 * A button listener that dismisses the dialog and clears AdUtils.showDialog, which lets the timed
 * close and hide tasks act again.
 */
package cn.callalin.android.core.utils;

import android.content.DialogInterface;

/** Closes the ad page's alert. */
final class DialogPositiveListener implements DialogInterface.OnClickListener {

    private final AdUtils adUtils;

    DialogPositiveListener(AdUtils adUtils) {
        this.adUtils = adUtils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adUtils.showDialog = false;
    }
}
