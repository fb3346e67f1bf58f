/*
 * Holds an activity and three texts, and each show() call builds and displays a fresh two-button
 * AlertDialog from them.
 */
package app.ticket.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user leaving the order page to stay: the leave button closes the page, the stay button
 * only the dialog.
 */
public class BackConfirmDialog {

    public final Activity activity;
    public final String message;
    public final String leaveText;
    public final String stayText;

    public BackConfirmDialog(Activity activity, String message, String leaveText, String stayText) {
        this.activity = activity;
        this.message = message;
        this.leaveText = leaveText;
        this.stayText = stayText;
    }

    public void show() {
        // A new builder is made per call, so calling show twice puts up two dialogs.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(leaveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button is the leaving one, and finishing the activity is
                        // its only effect.
                        activity.finish();
                    }
                })
                .setPositiveButton(stayText, null)
                .show();
    }
}
