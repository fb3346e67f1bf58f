/*
 * Shows a titled AlertDialog whose single button only dismisses it, and each show() call builds a
 * new one.
 */
package app.ticket.input;

import android.app.AlertDialog;
import android.content.Context;

import cn.callalin.calmetec.R;

/**
 * Explains the fast-handling fee.
 */
public class QuickFeeTipDialog {

    public final Context context;

    public QuickFeeTipDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // Title, message and button text all come from string resources, so the wording is changed
        // there.
        new AlertDialog.Builder(context)
                .setTitle(R.string.calmetec__quick_fee_title)
                .setMessage(R.string.calmetec__quick_fee_tip)
                .setPositiveButton(R.string.calmetec__i_know, null)
                .show();
    }
}
