/*
 * Reports an IM request's typed result, or its error code.
 */
package cn.callalin.android.im.manager;

/**
 * The answer of an IM request: the result, or the error code.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
