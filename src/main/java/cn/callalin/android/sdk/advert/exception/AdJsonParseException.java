/*
 * A checked exception, so callers must handle it; the second constructor keeps the underlying
 * parse error as its cause.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * The ad JSON (cached or from the server) could not be parsed into an Ad.
 */
public class AdJsonParseException extends Exception {

    public AdJsonParseException(String message) {
        super(message);
    }

    public AdJsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
