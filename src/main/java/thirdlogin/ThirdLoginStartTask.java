package thirdlogin;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

import auth.LoginListener;

/**
 * Starts binding the third-party account for the request, on whatever thread runs this task.
 */
public final class ThirdLoginStartTask implements Runnable {

    public final ThirdLoginRequest request;
    public final LoginListener listener;

    @Override
    public final void run() {
        CommentMenuHelper.bindThirdParty(CommentMenuHelper.INSTANCE, request, listener);
    }

    public ThirdLoginStartTask(ThirdLoginRequest request, LoginListener callback) {
        this.request = request;
        this.listener = callback;
    }
}
