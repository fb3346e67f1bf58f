/*
 * Dialog click listener in which only the positive button calls the activity presenter's onConfirm
 * and then finishes the activity; other buttons do nothing.
 */
package app.license;

import android.content.DialogInterface;

import cn.callalin.calmetec.weizhang.activity.DriverLicenseActivity;

public class DriverLicenseDialogListener implements DialogInterface.OnClickListener {
    public final DriverLicenseActivity activity;

    public DriverLicenseDialogListener(DriverLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DriverLicenseActivity.getPresenter(activity).onConfirm();
            activity.finish();
        }
    }
}
