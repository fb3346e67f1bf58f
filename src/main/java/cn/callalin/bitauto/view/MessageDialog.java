/*
 * An alert dialog whose message names the serial that was asked about, with a single button.
 */
package cn.callalin.bitauto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The note shown after the price of a competing serial was asked from the dialog after an
 * inquiry.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String serialName) {
        super(context);
        setMessage("恭喜您，" + serialName + "询价成功！稍后会有专业的汽车顾问为您服务！");
        // With a null listener, the button only closes the dialog.
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
