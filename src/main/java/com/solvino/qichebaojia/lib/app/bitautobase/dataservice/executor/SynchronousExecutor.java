/*
 * Runs each task at once on the calling thread before execute returns.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor;

import java.util.concurrent.Executor;

public class SynchronousExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
