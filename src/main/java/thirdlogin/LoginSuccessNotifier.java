/*
 * Runnable that calls onSuccess on the given LoginListener when run, doing nothing if the listener
 * is null.
 */
package thirdlogin;

import cn.callalin.android.account.listener.LoginListener;

public final class LoginSuccessNotifier implements Runnable {

    public final LoginListener listener;

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public LoginSuccessNotifier(LoginListener listener) {
        this.listener = listener;
    }
}
