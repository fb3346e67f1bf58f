/*
 * Runnable that sends a ThirdLoginRequest and a listener to ThirdLoginManager2.updateThirdInfo
 * when run. This is the same step ListenerAdapter takes in onNeedBind, and it lets the call be
 * queued rather than made in place.
 */
package thirdlogin;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

import cn.callalin.android.account.listener.LoginListener;

public final class ThirdLoginStartTask implements Runnable {

    public final ThirdLoginRequest request;
    public final LoginListener listener;

    @Override
    public final void run() {
        ThirdLoginManager2.updateThirdInfo(ThirdLoginManager2.INSTANCE, request, listener);
    }

    public ThirdLoginStartTask(ThirdLoginRequest request, LoginListener callback) {
        this.request = request;
        this.listener = callback;
    }
}
