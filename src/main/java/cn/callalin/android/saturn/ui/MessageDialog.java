/*
 * Holds the texts and, on each show, builds an alert dialog on the given activity whose single
 * positive button closes it.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with a title (may be null) and one button that closes it.
 */
public class MessageDialog {
    private final Activity activity;
    private final String title;
    private final String message;
    private final String buttonText;

    public MessageDialog(Activity activity, String title, String message, String buttonText) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    public void show() {
        // A null or finishing activity can no longer host a window, so showing the dialog would
        // fail; the call is dropped instead.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
