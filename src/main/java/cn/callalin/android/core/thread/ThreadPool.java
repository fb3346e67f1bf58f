/*
 * Static shortcut that passes each runnable straight to CallalinConfig.execute and adds no queue
 * or threads of its own.
 */
package cn.callalin.android.core.thread;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Runs tasks on the framework's background executor ({@link CallalinConfig#execute}).
 */
public class ThreadPool {

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        CallalinConfig.execute(runnable);
    }
}
