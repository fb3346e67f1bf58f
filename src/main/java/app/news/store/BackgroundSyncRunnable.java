/*
 * Calls TaskScheduler.runTasks when run, letting any exception propagate to the executing thread.
 */
package app.news.store;

import task.TaskScheduler;

public final class BackgroundSyncRunnable implements Runnable {
    public BackgroundSyncRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        TaskScheduler.runTasks();
    }
}
