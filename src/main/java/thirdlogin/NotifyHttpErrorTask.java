/*
 * ThirdLoginRequestTask posts this task when the token request throws HttpException. When run, it
 * hands that exception unchanged to the task's listener and skips the call if the listener is
 * null.
 */
package thirdlogin;

import cn.callalin.android.core.api.exception.HttpException;

public final class NotifyHttpErrorTask implements Runnable {

    public final ThirdLoginRequestTask task;
    public final HttpException httpException;

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onError(httpException);
        }
    }

    public NotifyHttpErrorTask(ThirdLoginRequestTask thirdLoginRequestTask, HttpException httpException) {
        this.task = thirdLoginRequestTask;
        this.httpException = httpException;
    }
}
