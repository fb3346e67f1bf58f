/*
 * Runnable that reports a generic bind-failure Throwable to the given LoginListener when run; a
 * null listener makes it do nothing.
 */
package thirdlogin;

import cn.callalin.android.account.listener.LoginListener;

public final class BindFailNotifier implements Runnable {

    public final LoginListener listener;

    @Override
    public final void run() {
        if (listener != null) {
            listener.onError(new Throwable("绑定失败"));
        }
    }

    public BindFailNotifier(LoginListener listener) {
        this.listener = listener;
    }
}
