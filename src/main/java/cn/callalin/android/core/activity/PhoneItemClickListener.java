/*
 * Click listener for one entry of the call dialog. It dismisses the dialog first, then dials the
 * item's phone through PhoneCallManager, passing the event name the page supplied.
 */
package cn.callalin.android.core.activity;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.core.phone.PhoneCallManager;

/** Calls the chosen number of the page's call dialog and closes the dialog. */
final class PhoneItemClickListener implements View.OnClickListener {

    private final HTML5WebView activity;
    private final PhoneItem item;
    private final String event;
    private final Dialog dialog;

    PhoneItemClickListener(HTML5WebView activity, PhoneItem item, String event, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PhoneCallManager.getInstance().dial(item.phone, event);
    }
}
