/*
 * Reports how an IM operation without a result value ended.
 */
package cn.callalin.android.im.manager;

/**
 * How an IM operation ended.
 */
public interface OperationCallback {
    void onSuccess();

    void onError(int errorCode);
}
