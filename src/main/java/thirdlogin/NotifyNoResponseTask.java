/*
 * ThirdLoginRequestTask posts this task when an ApiException carries no response. It reports a
 * generic bind-failure Throwable to the task's listener.
 */
package thirdlogin;

public final class NotifyNoResponseTask implements Runnable {

    public final ThirdLoginRequestTask task;

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onError(new Throwable("绑定失败"));
        }
    }

    public NotifyNoResponseTask(ThirdLoginRequestTask thirdLoginRequestTask) {
        this.task = thirdLoginRequestTask;
    }
}
