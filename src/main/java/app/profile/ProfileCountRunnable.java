/*
 * Carries a snapshot of the queue size and, when run, hands it to TaskQueue's listeners through a
 * ProfileTaskCallback.
 */
package app.profile;

public final class ProfileCountRunnable implements Runnable {
    /**
     * 队列任务数量
     */
    public final int count;

    public ProfileCountRunnable(int count) {
        this.count = count;
    }

    @Override
    public void run() {
        TaskQueue.listeners.dispatch(new ProfileTaskCallback(this));
    }
}
