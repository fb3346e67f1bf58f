/*
 * Dialog cancel handler. It dismisses the dialog first, then runs the cancel string through
 * WebViewUtils.runPageAction in whichever web view is in front.
 */
package cn.callalin.android.core.activity;

import android.content.DialogInterface;
import android.view.View;

import cn.callalin.android.core.utils.WebViewUtils;

/** The page dialog's cancel button: runs the page's cancel action (a script or a URL) in the page. */
final class DialogCancelListener implements DialogInterface.OnClickListener {

    private final HTML5WebView activity;
    private final String cancel;

    DialogCancelListener(HTML5WebView activity, String cancel) {
        this.activity = activity;
        this.cancel = cancel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The visible web view gets the action: the main page once it has been shown, otherwise
        // the offline page that is still in front.
        WebViewUtils.runPageAction(activity.bottomWeb.getVisibility() == View.VISIBLE
                ? activity.bottomWeb : activity.upWeb, cancel);
    }
}
