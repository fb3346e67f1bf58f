/*
 * A checked exception for failed requests. It carries a message and an optional cause, so callers
 * can keep the underlying error.
 */
package cn.callalin.calmetec.weizhang.request;

/**
 * A request of the violation pages that failed: the service could not be reached, refused it, or
 * what it asked for is not there.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
