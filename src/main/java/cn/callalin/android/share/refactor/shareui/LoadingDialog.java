/*
 * Adds nothing to ProgressDialog but a type name of its own; it behaves exactly as a plain
 * ProgressDialog.
 */
package cn.callalin.android.share.refactor.shareui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a share without a chooser is on its way.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
