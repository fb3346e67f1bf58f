/*
 * Gates a task on its screen's context. run() is final and checks the holder on every call, so a
 * task that runs after its screen is gone does nothing; with a null holder doRun never runs.
 */
package store;

import async.ContextHolder;

/**
 * A task for a screen: {@link #doRun()} runs only while the screen's context is still alive.
 */
public abstract class ContextRunnable implements Runnable {
    protected final ContextHolder contextHolder;

    public ContextRunnable(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final void run() {
        if (contextHolder != null && contextHolder.isAlive()) {
            doRun();
        }
    }

    public abstract void doRun();
}
