package cn.callalin.bitauto;

import android.content.DialogInterface;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * OK button of the serial-not-found dialog.
 */
class GetRealPriceSerial2Activity$5$1 implements DialogInterface.OnClickListener {
    final GetRealPriceSerial2Activity$5 this$1;

    GetRealPriceSerial2Activity$5$1(GetRealPriceSerial2Activity$5 r1) {
        this.this$1 = r1;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Initializes the module again before the toast is shown and the screen is closed.
        BitautoInitializer.initialize();
        MiscUtils.showToast("该车不存在");
        this.this$1.this$0.finish();
    }
}
