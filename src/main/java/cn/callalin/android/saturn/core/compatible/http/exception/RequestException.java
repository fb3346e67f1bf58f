/*
 * Carries a server error code along with the message; the one-argument constructor leaves the code
 * at 0, the same value callers see when the server gave none.
 */
package cn.callalin.android.saturn.core.compatible.http.exception;

/**
 * A request the server refused, with its error code (0 when it gave none).
 */
public class RequestException extends Exception {
    private int errorCode;

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
