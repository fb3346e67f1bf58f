/*
 * Unchecked, so methods that throw it need not declare it in their signatures.
 */
package cn.callalin.android.share.refactor.exceptions;

/**
 * Thrown when share params lack what the chosen way of sharing needs.
 */
public class IllegalParamsException extends RuntimeException {
    public IllegalParamsException(String message) {
        super(message);
    }
}
