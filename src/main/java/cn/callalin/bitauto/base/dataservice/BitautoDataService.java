/*
 * Runs a data loader on one executor and delivers callback notifications on another. load posts
 * onStarted to the callback executor, then runs the loader on the loader executor and hands it the
 * callback. A throwable from the loader becomes an onFailure notification, which is also posted to
 * the callback executor. Every notification goes through catchWeakRefLostExceptionCallbackExecute,
 * which drops WeakRefLostException, so a callback whose context has gone away is skipped without
 * error.
 */
package cn.callalin.bitauto.base.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor.MainUiExecutor;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor.CallalinExecutor;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor.SynchronousExecutor;

import java.util.concurrent.Executor;

public class BitautoDataService {

    static final String TAG = BitautoDataService.class.getSimpleName();
    /**
     * Shared by all instances built with the no-argument constructor or with synchronous set to
     * false.
     */
    private static final Executor DEFAULT_DATA_LOADER_EXECUTOR = new CallalinExecutor();
    private static final Executor DEFAULT_CALL_BACK_EXECTOR = new MainUiExecutor();

    private Executor dataLoaderExecutor;
    private Executor callbackExector;

    public BitautoDataService() {
        dataLoaderExecutor = DEFAULT_DATA_LOADER_EXECUTOR;
        callbackExector = DEFAULT_CALL_BACK_EXECTOR;
    }

    /**
     * With true, both loading and callbacks use new SynchronousExecutor instances instead of the
     * shared defaults.
     */
    public BitautoDataService(boolean synchronous) {
        this(
                synchronous ? new SynchronousExecutor() : DEFAULT_DATA_LOADER_EXECUTOR,
                synchronous ? new SynchronousExecutor() : DEFAULT_CALL_BACK_EXECTOR
        );
    }

    public BitautoDataService(Executor dataLoaderExection, Executor callbackExector) {
        this.dataLoaderExecutor = dataLoaderExection;
        this.callbackExector = callbackExector;
    }

    /**
     * load itself calls only onStarted and onFailure; anything else the callback receives comes
     * from the loader, which is passed the callback. A null callback skips these notifications,
     * but the loader still runs and receives null.
     */
    public <D> void load(final BitautoDataLoader<D> dataLoader, final DataServiceCallback<D> callback) {
        // 启动callback的onStart方法
        if (callback != null) {
            catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                @Override
                public void run() {
                    callback.onStarted();
                }
            });
        }
        // 启动DataLoader
        dataLoaderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any throwable from the loader, even an Error, is wrapped and reported as
                // onFailure. That report is sent through the callback executor, not directly on the
                // loader thread.
                try {
                    // 启动数据加载
                    dataLoader.load(callback);
                } catch (final Throwable t) {
                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(new RuntimeException(t));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only WeakRefLostException is caught; any other exception from the runnable escapes from the
     * callback executor's task.
     */
    final void catchWeakRefLostExceptionCallbackExecute(final Runnable runnable) {
        callbackExector.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (WeakRefLostException e) {
                    // the callback's context is gone, nothing left to notify
                }
            }
        });
    }

    /**
     * Base callback whose onFailure rethrows the error wrapped in a RuntimeException. Because that
     * is not a WeakRefLostException, it is not swallowed and propagates out of the callback
     * executor's task.
     */
    public static abstract class ThrowFailureExceptionCallback<T> implements DataServiceCallback<T> {

        protected ThrowFailureExceptionCallback() {
        }

        @Override
        public void onStarted() throws WeakRefLostException {
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            throw new RuntimeException(e);
        }

        @Override
        public void onFinished() throws WeakRefLostException {
        }
    }
}
