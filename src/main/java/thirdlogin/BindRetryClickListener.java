/*
 * Handles the retry button of the rebind dialog raised by ShowBindDialogTask.
 */
package thirdlogin;

import android.content.DialogInterface;

import cn.callalin.android.core.config.CallalinConfig;

public final class BindRetryClickListener implements DialogInterface.OnClickListener {

    public final ShowBindDialogTask showBindDialogTask;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The retry does not run inside the click callback; a BindRetryTask that reads this
        // listener's dialog task is handed to CallalinConfig.execute.
        CallalinConfig.execute(new BindRetryTask(this));
    }

    public BindRetryClickListener(ShowBindDialogTask showBindDialogTask) {
        this.showBindDialogTask = showBindDialogTask;
    }
}
