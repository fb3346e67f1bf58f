/*
 * Wraps an AlertDialog.Builder. The constructor sets the message and an optional title, and the
 * chained button setters must run before show(). Each show() creates a new AlertDialog from the
 * builder and keeps the latest one for dismiss().
 */
package cn.callalin.bitauto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message with up to two buttons; each button runs its listener, which closes the dialog itself
 * when it should close.
 */
public class ConfirmDialog {

    public interface OnClickListener {
        void onClick();
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public ConfirmDialog(Context context, String title, String message) {
        // Not cancelable, so the back key and taps outside do not close it.
        builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
    }

    public ConfirmDialog setNegativeButton(String text, final OnClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A null listener still shows the button, but its tap runs nothing here.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, final OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Does nothing before show(); after several show() calls it closes only the last dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
