/*
 * Fetches the share dialog through ShareHelper's static accessor on every click, so a dialog not
 * yet created is skipped; any view given this listener closes the dialog.
 */
package app.news.store;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the image share panel on a tap beside its buttons or on cancel.
 */
public class ShareDialogListener implements View.OnClickListener {
    public final ShareHelper shareHelper;

    public ShareDialogListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = ShareHelper.getShareDialogOf(this.shareHelper);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
