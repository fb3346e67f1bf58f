/*
 * Plain serializable bean with a getter and setter per field. Unset fields keep Java defaults, so
 * a model that is never filled reads as not successful, with error code 0 and a null message.
 */
package cn.callalin.android.ui.framework.http.model;

import java.io.Serializable;

/**
 * Common part of the JSON responses: the success flag, the error code and the message the server
 * sends beside the data.
 */
public class BaseErrorModel implements Serializable {
    private boolean success;
    private int errorCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
