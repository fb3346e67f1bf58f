/*
 * Wraps the caller's callback. Every way a share can end (complete, error, cancel or not
 * installed) first dismisses the loading dialog and then forwards the event. beforeShare only
 * forwards, because the share is still under way at that point. The caller's callback may be null;
 * then the dialog is still closed, and nothing else happens.
 */
package cn.callalin.android.share.refactor.sharemanager;

import android.app.ProgressDialog;

import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.shareapi.ShareCallback;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Passes a share's outcome on to the caller's callback (which may be null) and closes the loading
 * dialog once the share has ended.
 */
public class ShareProgressCallback implements ShareCallback {
    private final ShareManager shareManager;
    private final ShareCallback callback;
    /**
     * May be null for a share that shows no dialog; dismiss then does nothing.
     */
    private final ProgressDialog progressDialog;

    public ShareProgressCallback(ShareManager shareManager, ShareCallback callback, ProgressDialog progressDialog) {
        this.shareManager = shareManager;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    private void dismiss() {
        // The isShowing check means a second ending event, or a dialog the user already closed,
        // causes no second dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void beforeShare(ShareManager.Params params) {
        if (callback != null) {
            callback.beforeShare(params);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The dialog is dismissed before the event is forwarded, so the caller's handler runs with
        // the dialog already gone and can show its own UI.
        dismiss();
        if (callback != null) {
            callback.onComplete(platform, action, result);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        dismiss();
        if (callback != null) {
            callback.onError(platform, action, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dismiss();
        if (callback != null) {
            callback.onCancel(platform, action);
        }
    }

    @Override
    public void onNotInstall(ShareManager.Params params, Throwable throwable) {
        // Closes the dialog here too, since an app that is not installed ends the share before the
        // platform is reached.
        dismiss();
        if (callback != null) {
            callback.onNotInstall(params, throwable);
        }
    }
}
