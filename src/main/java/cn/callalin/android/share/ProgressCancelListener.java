/*
 * Finishes the WeiboActivity it was built for whenever the dialog it listens to is cancelled, so
 * the screen never stays open behind a cancelled progress dialog.
 */
package cn.callalin.android.share;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog abandons the weibo share or bind.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final WeiboActivity activity;

    ProgressCancelListener(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
