/*
 * Checked exception with the three usual constructor forms: a message, a message with its cause,
 * or a cause alone.
 */
package cn.callalin.android.ui.framework.http.exception;

/**
 * A request to the app's server that failed: no answer, a bad answer or an error the server
 * reported.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
