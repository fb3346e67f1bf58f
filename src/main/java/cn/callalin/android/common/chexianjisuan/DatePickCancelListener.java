/*
 * Closes the date dialog without reading any wheel, so the form keeps the value it had before the
 * dialog opened.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

/** Cancels the date wheels: nothing changes. */
class DatePickCancelListener implements DialogInterface.OnClickListener {

    DatePickCancelListener(BaseLayoutActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
