/*
 * Lets callers tell a refusal by the server apart from transport and parsing failures, and keep
 * its code for their own handling.
 */
package cn.callalin.android.core.api.exception;

import cn.callalin.android.core.api.ApiResponse;

/**
 * The server answered, but with success false: carries its error code and message.
 */
public class ApiException extends Exception {
    private final int errorCode;
    private final ApiResponse apiResponse;

    public ApiException(ApiResponse apiResponse) {
        // Message and code come from the response, which must be non-null.
        super(apiResponse.getMessage());
        this.errorCode = apiResponse.getErrorCode();
        this.apiResponse = apiResponse;
    }

    /**
     * Builds the failure from a code and a message alone.
     */
    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.apiResponse = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The response that failed; null when the exception was made from a code and a message. */
    public ApiResponse getApiResponse() {
        return apiResponse;
    }
}
