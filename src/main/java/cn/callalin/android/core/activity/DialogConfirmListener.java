/*
 * Dialog confirm handler. It dismisses the dialog first, then runs the confirm string through
 * WebViewUtils.runPageAction in whichever web view is in front.
 */
package cn.callalin.android.core.activity;

import android.content.DialogInterface;
import android.view.View;

import cn.callalin.android.core.utils.WebViewUtils;

/** The page dialog's confirm button: runs the page's confirm action (a script or a URL) in the page. */
final class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final HTML5WebView activity;
    private final String action;

    DialogConfirmListener(HTML5WebView activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The visible web view gets the action: the main page once it has been shown, otherwise
        // the offline page that is still in front.
        WebViewUtils.runPageAction(activity.bottomWeb.getVisibility() == View.VISIBLE
                ? activity.bottomWeb : activity.upWeb, action);
    }
}
