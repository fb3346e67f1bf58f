/*
 * Dialog button listener that just dismisses the dialog it is attached to.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;

/**
 * OK on the editor's alert closes it.
 */
final class AlertConfirmListener implements DialogInterface.OnClickListener {

    private final EditCarsActivity activity;

    AlertConfirmListener(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
