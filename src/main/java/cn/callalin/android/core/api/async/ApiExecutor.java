/*
 * Drives one ApiCallback through a fixed order. onApiStarted runs on the UI thread and request on
 * CallalinConfig's background executor. Success or failure, each followed by finished, is then
 * posted back to the UI thread. Every UI step is wrapped, so a lost host ends that step silently.
 */
package cn.callalin.android.core.api.async;

import android.os.Looper;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Runs {@link ApiCallback}s: the request on the background executor, the callbacks on the UI
 * thread. A callback that finds its host gone ({@link WeakRefLostException}) ends the task quietly.
 */
public final class ApiExecutor {

    private ApiExecutor() {
    }

    public static <T> void execute(final ApiCallback<T> callback) {
        // Called on the UI thread, this runs onApiStarted before the request is submitted; from
        // another thread it is only posted.
        onUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onApiStarted();
            }
        });
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = callback.request();
                    onUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Finished is in the finally, so it still runs when onApiSuccess
                                // throws, WeakRefLostException included.
                                callback.onApiSuccess(data);
                            } finally {
                                callback.onApiFinished();
                            }
                        }
                    });
                } catch (WeakRefLostException e) {
                    // the host is gone: nothing to report to
                } catch (final Exception e) {
                    // Any other exception, ApiException and HttpException included, goes to
                    // onApiFailure; WeakRefLostException is caught first because it is an
                    // Exception too.
                    onUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onApiFailure(e);
                            } finally {
                                callback.onApiFinished();
                            }
                        }
                    });
                }
            }
        });
    }

    private static void onUiThread(final Runnable runnable) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (WeakRefLostException e) {
                    // the host is gone: nothing to report to
                }
            }
        };
        // On the main looper the step runs at once, in order with the caller's code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            CallalinConfig.postOnUiThread(guarded);
        }
    }
}
