package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

/** Cancels the date wheels: nothing changes. */
class DatePickCancelListener2 implements DialogInterface.OnClickListener {

    DatePickCancelListener2(CheXianJiSuanStep2 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
