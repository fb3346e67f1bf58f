package app.news.store;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Passes the wrapped task to CallalinConfig.execute instead of running it on the calling thread.
 */
public final class ExecuteRunnable implements Runnable {
    public final Runnable task;

    public ExecuteRunnable(Runnable task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        CallalinConfig.execute(this.task);
    }
}
