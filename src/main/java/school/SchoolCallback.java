/*
 * Callback for the end of applying a driving school, with separate methods for success, error and
 * cancel.
 */
package school;

/**
 * The end of applying a school: done, failed or cancelled.
 */
public interface SchoolCallback {
    void onSuccess();

    void onError(Exception exception);

    void onCancel();
}
