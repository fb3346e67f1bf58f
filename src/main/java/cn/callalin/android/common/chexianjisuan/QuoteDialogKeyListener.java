/*
 * Handles only the back key: it dismisses the dialog and returns true to consume the key. Every
 * other key returns false, so the dialog treats it as usual.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back while a quote is fetched closes the waiting dialog. */
class QuoteDialogKeyListener implements DialogInterface.OnKeyListener {

    QuoteDialogKeyListener(CheXianJiSuanStep3 activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
