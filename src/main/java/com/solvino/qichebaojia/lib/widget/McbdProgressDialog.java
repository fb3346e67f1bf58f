/*
 * Keeps at most one loading dialog for the whole app in a static field. showProgress closes any
 * earlier dialog before opening a new one, and dismissProgress may be called any number of times.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中：one progress dialog at a time, shown over the given activity.
 */
public class McbdProgressDialog {
    private static ProgressDialog dialog;

    private McbdProgressDialog() {
    }

    /**
     * A null or finishing activity shows nothing; a dialog still open is closed first.
     */
    public static void showProgress(Activity activity) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        // The user can close it with Back. The static field then keeps the closed dialog until the
        // next show or dismiss, which dismisses it again.
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The activity that held the dialog is gone already.
            }
            // Cleared even when dismiss threw, so the next call starts fresh.
            dialog = null;
        }
    }
}
