/*
 * Implementers get data marked non-null in onSuccess, and the request's exception in onError.
 */
package callback;

import android.support.annotation.NonNull;

import cn.callalin.android.ui.framework.http.exception.RequestException;

/**
 * The result of a request, on the main thread: the answer, or why there is none.
 */
public interface DataCallback<T> {

    void onSuccess(@NonNull T data);

    void onError(RequestException exception);
}
