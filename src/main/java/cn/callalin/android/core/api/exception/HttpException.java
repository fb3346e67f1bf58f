/*
 * CacheApi falls back to a cached answer only on this exception.
 */
package cn.callalin.android.core.api.exception;

/**
 * The request did not get a usable HTTP answer: no connection, a timeout or an HTTP error status.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    /**
     * Keeps the cause and copies its message.
     */
    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
