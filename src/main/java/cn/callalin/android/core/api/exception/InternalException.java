/*
 * Kept apart from HttpException, so CacheApi does not fall back to the cache for it.
 */
package cn.callalin.android.core.api.exception;

/**
 * The request or its answer could not be handled here, e.g. a body that is not JSON.
 */
public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    /**
     * Wraps the cause and takes its message.
     */
    public InternalException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
