/*
 * Runs a BitautoDataLoader on one executor and passes its lifecycle to a DataServiceCallback on a
 * second executor. load posts onStarted and then submits the loader. When the loader returns,
 * onSuccess is posted with the result, or onFailure with the thrown exception, and onFinished
 * always follows. Every callback goes through catchWeakRefLostExceptionCallbackExecute, so a
 * callback whose context has gone away is logged and skipped. By default, loading uses a static
 * CallalinExecutor and callbacks use a static MainUiExecutor, both shared by all instances.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor.MainUiExecutor;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor.CallalinExecutor;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor.SynchronousExecutor;

import java.util.concurrent.Executor;

public class BitautoDataService {
    private final static String TAG = BitautoDataService.class.getSimpleName();

    private final static Executor DEFAULT_DATA_LOADER_EXECUTOR = new CallalinExecutor();
    private final static Executor DEFAULT_CALL_BACK_EXECTOR = new MainUiExecutor();
    private Executor dataLoaderExecutor;
    private Executor callbackExector;

    public BitautoDataService() {
        this.dataLoaderExecutor = DEFAULT_DATA_LOADER_EXECUTOR;
        this.callbackExector = DEFAULT_CALL_BACK_EXECTOR;
    }

    /**
     * True gives each role its own new SynchronousExecutor. False keeps the shared defaults, the
     * same as the no-argument constructor.
     */
    public BitautoDataService(boolean synchronous) {
        this(
                synchronous ? new SynchronousExecutor() : DEFAULT_DATA_LOADER_EXECUTOR,
                synchronous ? new SynchronousExecutor() : DEFAULT_CALL_BACK_EXECTOR
        );
    }

    public BitautoDataService(Executor dataLoaderExecutor, Executor callbackExector) {
        this.dataLoaderExecutor = dataLoaderExecutor;
        this.callbackExector = callbackExector;
    }

    /**
     * A null callback is allowed: the loader still runs and only the callback posts are skipped.
     * onStarted is handed to the callback executor before the loader is submitted.
     */
    public <D> void load(final BitautoDataLoader<D> dataLoader, final DataServiceCallback<D> callback) {
        if (callback != null) {
            catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                @Override
                public void run() {
                    callback.onStarted();
                }
            });
        }

        dataLoaderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // data and e are final because the anonymous Runnables capture them. If the
                    // callback executor runs commands on the calling thread, an exception from
                    // onSuccess other than WeakRefLostException lands in the catch below, so
                    // onFailure is posted as well.
                    final D data = dataLoader.loadData();
                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUtils.d("Exception", e);
                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                } finally {
                    // The finally posts onFinished after either outcome, even when posting
                    // onFailure itself threw.
                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinished();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Wraps command so that a WeakRefLostException from the callback is only logged under TAG. Any
     * other exception still escapes the callback executor's task.
     */
    private void catchWeakRefLostExceptionCallbackExecute(final Runnable command) {
        callbackExector.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (WeakRefLostException e) {
                    LogUtils.d(TAG, e);
                }
            }
        });
    }

    /**
     * Base for callbacks that want failures as exceptions. onFailure wraps the exception in a
     * RuntimeException, and catchWeakRefLostExceptionCallbackExecute does not catch that, so it
     * escapes the callback task.
     */
    protected static abstract class ThrowFailureExceptionCallback<T> implements DataServiceCallback<T> {

        @Override
        public void onStarted() throws WeakRefLostException {

        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            throw new RuntimeException(exception);
        }

        @Override
        public void onFinished() throws WeakRefLostException {

        }
    }

    /**
     * Keeps the last result given to onSuccess. getData returns null until then, and also when the
     * loader produced null.
     */
    public static class SimpleThrowFailureExceptionCallback<T> extends ThrowFailureExceptionCallback<T> {
        private T data;

        @Override
        public void onSuccess(T data) throws WeakRefLostException {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
