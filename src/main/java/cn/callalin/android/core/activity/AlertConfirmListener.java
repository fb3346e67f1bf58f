/*
 * A dialog click handler whose only effect is to dismiss the dialog that delivered the click,
 * whichever button was pressed.
 */
package cn.callalin.android.core.activity;

import android.content.DialogInterface;

/** Closes the page's alert. */
final class AlertConfirmListener implements DialogInterface.OnClickListener {

    private final HTML5WebView activity;

    AlertConfirmListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
