/*
 * Records the outcome of one load in fields so another thread can wait for it. onSuccess stores
 * data, onFailure stores the exception, and onFinished sets the volatile finished flag that
 * waitForSuccess polls. Only finished is volatile, so read data, failed and exception only after
 * isFinished returns true.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

public class ConcurrentDataServiceCallback<D> implements DataServiceCallback<D> {

    private D data;
    private Exception exception;
    private boolean failed;
    private volatile boolean finished;
    private boolean cacheAllException;

    @Override
    public void onStarted() throws WeakRefLostException {

    }

    @Override
    public void onSuccess(D data) throws WeakRefLostException {
        this.failed = false;
        this.data = data;
    }

    @Override
    public void onFailure(Exception exception) throws WeakRefLostException {
        // With cacheAllException set, a failure keeps its exception but leaves failed false, so
        // waitForSuccess does not throw for it.
        this.failed = !cacheAllException;
        this.exception = exception;
    }

    @Override
    public void onFinished() throws WeakRefLostException {
        this.finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setCacheAllException(boolean cacheAllException) {
        this.cacheAllException = cacheAllException;
    }

    public Exception getException() {
        return exception;
    }

    public D getData() {
        return data;
    }

    /**
     * Waits on the callbacks in argument order, skips nulls, and checks every 100 ms until each
     * one finishes. The first failed callback found has its exception thrown, and later ones are
     * not awaited. A callback that never finishes blocks this forever.
     */
    public static void waitForSuccess(ConcurrentDataServiceCallback... concurrentDataServiceCallbacks) throws Exception {
        for (ConcurrentDataServiceCallback concurrentDataServiceCallback : concurrentDataServiceCallbacks) {
            if (concurrentDataServiceCallback != null) {
                while (!concurrentDataServiceCallback.isFinished()) {
                    Thread.sleep(100);
                }
                if (concurrentDataServiceCallback.isFailed()) {
                    throw concurrentDataServiceCallback.getException();
                }
            }
        }
    }
}
