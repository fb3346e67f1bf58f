/*
 * A request is built with chained callback setters; execute() then runs it on CallalinConfig's
 * executor and posts its single result to the main looper through a shared Handler. The callback
 * fields are read on the main thread at delivery time, so set them before execute(). Each call to
 * execute() runs the request again.
 */
package app.calmetec.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Runs one request off the main thread and hands its outcome to the callbacks on the main thread:
 * onSuccess with the data; onFail when the server answered with an error (ApiException), onError
 * for any other exception (and for server errors when no onFail is set); then onComplete and
 * onFinish, whatever the outcome.
 */
public class RequestTask<T> {

    public interface Request<P, T> {
        T request(P param) throws Exception;
    }

    public interface SuccessCallback<T> {
        void onSuccess(T data);
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }

    public interface CompleteCallback {
        void onComplete();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Kept only for getActivity(); delivery never looks at it.
     */
    private final Activity activity;
    private final Object param;
    private final Request<Object, T> request;
    private SuccessCallback<T> success;
    private ErrorCallback error;
    private ErrorCallback fail;
    private CompleteCallback complete;
    private CompleteCallback finish;

    /**
     * The cast to Request<Object, T> holds because param is the same P passed in with it. It lets
     * the two be stored without a type parameter for P.
     */
    @SuppressWarnings("unchecked")
    public <P> RequestTask(Activity activity, P param, Request<P, T> request) {
        this.activity = activity;
        this.param = param;
        this.request = (Request<Object, T>) request;
    }

    public RequestTask<T> onSuccess(SuccessCallback<T> callback) {
        this.success = callback;
        return this;
    }

    public RequestTask<T> onError(ErrorCallback callback) {
        this.error = callback;
        return this;
    }

    public RequestTask<T> onFail(ErrorCallback callback) {
        this.fail = callback;
        return this;
    }

    public RequestTask<T> onComplete(CompleteCallback callback) {
        this.complete = callback;
        return this;
    }

    public RequestTask<T> onFinish(CompleteCallback callback) {
        this.finish = callback;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public void execute() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                T data = null;
                Exception exception = null;
                try {
                    data = request.request(param);
                } catch (Exception e) {
                    exception = e;
                }
                // On failure data stays null, and on success exception stays null, so deliver()
                // can branch on the exception alone. A request that returns null still counts as a
                // success.
                deliver(data, exception);
            }
        });
    }

    private void deliver(final T data, final Exception exception) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    if (success != null) {
                        success.onSuccess(data);
                    }
                } else if (exception instanceof ApiException && fail != null) {
                    fail.onError(exception);
                } else if (error != null) {
                    error.onError(exception);
                }
                // Both run after the outcome callback, complete before finish. A callback that
                // throws stops the ones after it.
                if (complete != null) {
                    complete.onComplete();
                }
                if (finish != null) {
                    finish.onComplete();
                }
            }
        });
    }
}
