/*
 * An unchecked exception type that adds no state of its own; its four constructors pass an
 * optional message and cause straight to RuntimeException, so callers need not declare it.
 */
package cn.callalin.android.feedback.lib.exceptions;

public class MultipleInitializeException extends RuntimeException {

    public MultipleInitializeException() {
        super();
    }

    public MultipleInitializeException(String detailMessage) {
        super(detailMessage);
    }

    public MultipleInitializeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MultipleInitializeException(Throwable throwable) {
        super(throwable);
    }
}
