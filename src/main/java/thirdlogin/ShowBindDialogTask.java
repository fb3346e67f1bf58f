/*
 * Offers a rebind dialog for a third-party token. If the activity is missing or closing, it
 * reports bind failure instead. Otherwise it asks ThirdLoginManager2 to prompt, with retry and
 * cancel listeners that read this task's fields.
 */
package thirdlogin;

import android.app.Activity;

import cn.callalin.android.account.listener.LoginListener;

public final class ShowBindDialogTask implements Runnable {

    public final Activity activity;
    public final LoginListener listener;
    public final LoginPlatform loginPlatform;
    public final String token;

    @Override
    public final void run() {
        // A null activity cannot show a dialog, so the listener gets the failure and run returns
        // early.
        if (activity == null) {
            if (listener != null) {
                listener.onError(new Throwable("绑定失败"));
            }
            return;
        }
        // Showing a dialog on a finishing or destroyed activity is not valid, so this case also
        // reports failure instead of prompting.
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (listener != null) {
                listener.onError(new Throwable("绑定失败"));
            }
        } else {
            ThirdLoginManager2.promptRebind(ThirdLoginManager2.INSTANCE, activity, loginPlatform,
                    new BindRetryClickListener(this),
                    new BindCancelClickListener(this));
        }
    }

    public ShowBindDialogTask(Activity activity, LoginListener loginListener, LoginPlatform loginPlatform,
                              String token) {
        this.activity = activity;
        this.listener = loginListener;
        this.loginPlatform = loginPlatform;
        this.token = token;
    }
}
