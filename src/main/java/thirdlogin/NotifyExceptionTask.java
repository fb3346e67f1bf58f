/*
 * Runnable that passes a stored Exception to a LoginListener's onError when run. It behaves like
 * LoginExceptionNotifier, and a null listener makes it a no-op.
 */
package thirdlogin;

import cn.callalin.android.account.listener.LoginListener;

public final class NotifyExceptionTask implements Runnable {

    public final LoginListener listener;
    public final Exception e;

    @Override
    public final void run() {
        if (listener != null) {
            listener.onError(e);
        }
    }

    public NotifyExceptionTask(LoginListener listener, Exception e) {
        this.listener = listener;
        this.e = e;
    }
}
