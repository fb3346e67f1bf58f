/*
 * Runnable that reports a NullPointerException about a missing user info response to the given
 * listener; nothing happens if the listener is null.
 */
package thirdlogin;

import cn.callalin.android.account.listener.LoginListener;

public final class NotifyNullUserInfoTask implements Runnable {

    public final LoginListener callback;

    @Override
    public final void run() {
        if (callback != null) {
            callback.onError(new NullPointerException("userInfoResponse cannot null"));
        }
    }

    public NotifyNullUserInfoTask(LoginListener callback) {
        this.callback = callback;
    }
}
