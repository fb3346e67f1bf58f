/*
 * Dialog button listener that only dismisses the dialog.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;

/**
 * Cancel in the registration-date picker: the form keeps its date.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

    private final AddCarInsuranceActivity activity;

    DialogCancelListener(AddCarInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
