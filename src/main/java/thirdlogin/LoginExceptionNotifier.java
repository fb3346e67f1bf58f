/*
 * Runnable that forwards a stored Exception to a LoginListener's onError when run, so the report
 * can be queued and delivered later; a null listener is skipped.
 */
package thirdlogin;

import cn.callalin.android.account.listener.LoginListener;

public final class LoginExceptionNotifier implements Runnable {

    public final LoginListener listener;
    public final Exception e;

    @Override
    public final void run() {
        if (listener != null) {
            listener.onError(e);
        }
    }

    public LoginExceptionNotifier(LoginListener listener, Exception e) {
        this.listener = listener;
        this.e = e;
    }
}
