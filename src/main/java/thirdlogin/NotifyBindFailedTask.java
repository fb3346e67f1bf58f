/*
 * Reports a generic bind-failure Throwable to the listener of a ThirdLoginRequestTask. That task
 * posts it when the fetched token is empty or when the API error code is not the one that starts
 * binding.
 */
package thirdlogin;

public final class NotifyBindFailedTask implements Runnable {

    public final ThirdLoginRequestTask thirdLoginRequestTask;

    @Override
    public final void run() {
        if (thirdLoginRequestTask.listener != null) {
            thirdLoginRequestTask.listener.onError(new Throwable("绑定失败"));
        }
    }

    public NotifyBindFailedTask(ThirdLoginRequestTask thirdLoginRequestTask) {
        this.thirdLoginRequestTask = thirdLoginRequestTask;
    }
}
