/*
 * Unchecked, so any callback can throw it from get; ApiExecutor swallows it.
 */
package cn.callalin.android.core.api.exception;

/**
 * The screen or view an API task reports to is gone; its callbacks are skipped.
 */
public class WeakRefLostException extends RuntimeException {
    public WeakRefLostException(String message) {
        super(message);
    }
}
