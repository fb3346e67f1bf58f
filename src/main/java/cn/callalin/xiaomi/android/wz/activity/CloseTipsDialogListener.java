/*
 * Click listener that dismisses the tip dialog it was made with.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the tip dialog.
 */
final class CloseTipsDialogListener implements View.OnClickListener {

    private final EditCarsActivity activity;
    private final Dialog dialog;

    CloseTipsDialogListener(EditCarsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
