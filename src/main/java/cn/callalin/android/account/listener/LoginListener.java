/*
 * Three-way outcome callback for one third-party login or binding attempt.
 */
package cn.callalin.android.account.listener;

/**
 * Told how a third-party login or binding ended; exactly one method per attempt.
 */
public interface LoginListener {
    void onSuccess();

    void onError(Throwable throwable);

    void onCancel();
}
