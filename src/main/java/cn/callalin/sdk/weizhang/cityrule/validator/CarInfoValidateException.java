/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package cn.callalin.sdk.weizhang.cityrule.validator;

/**
 * A car's details that a query city's rules refuse; the message says what to fix.
 */
public class CarInfoValidateException extends Exception {

    public CarInfoValidateException(String message) {
        super(message);
    }
}
