/*
 * Handles the cancel button of the rebind dialog raised by ShowBindDialogTask. It reports failure
 * to that task's listener, if one is set, with a message saying the account is already bound to
 * another one.
 */
package thirdlogin;

import android.content.DialogInterface;

public final class BindCancelClickListener implements DialogInterface.OnClickListener {

    public final ShowBindDialogTask showBindDialogTask;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (showBindDialogTask.listener != null) {
            showBindDialogTask.listener.onError(new Throwable("绑定失败,已绑定其它账户"));
        }
    }

    public BindCancelClickListener(ShowBindDialogTask showBindDialogTask) {
        this.showBindDialogTask = showBindDialogTask;
    }
}
