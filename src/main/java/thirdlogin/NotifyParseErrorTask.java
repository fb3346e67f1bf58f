/*
 * ThirdLoginRequestTask posts this task when handling an ApiException's response throws. It
 * reports a generic bind-failure Throwable to the task's listener.
 */
package thirdlogin;

public final class NotifyParseErrorTask implements Runnable {

    public final ThirdLoginRequestTask task;

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onError(new Throwable("绑定失败"));
        }
    }

    public NotifyParseErrorTask(ThirdLoginRequestTask task) {
        this.task = task;
    }
}
