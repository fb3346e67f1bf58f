/*
 * A plain alert dialog with the given message and one button.
 */
package cn.callalin.bitauto.clue.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The note shown after an inquiry for a second serial went through.
 */
public class InquirySecondMessageDialog extends AlertDialog {

    public InquirySecondMessageDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // A null listener leaves the button to only dismiss the dialog. The cast selects the
        // listener overload of setButton.
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
