/*
 * ThirdLoginRequestTask posts this task when the token request throws InternalException. When run,
 * it passes that exception, unwrapped, to the task's listener unless the listener is null.
 */
package thirdlogin;

import cn.callalin.android.core.api.exception.InternalException;

public final class NotifyInternalErrorTask implements Runnable {

    public final ThirdLoginRequestTask task;
    public final InternalException e;

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onError(e);
        }
    }

    public NotifyInternalErrorTask(ThirdLoginRequestTask thirdLoginRequestTask, InternalException e) {
        this.task = thirdLoginRequestTask;
        this.e = e;
    }
}
