/*
 * Defines the callback contract for requesters: optional start and finish hooks around a required
 * success handler, with failures routed by type into one of two abstract handlers. A subclass must
 * implement onApiSuccess, onNetError and onFailLoaded.
 */
package com.solvino.qichebaojia.lib.model.network;

import cn.callalin.android.core.api.exception.ApiException;

/**
 * What a requester tells its caller: started, the parsed data, or a failure (a network failure
 * or an error the server answered), then finished.
 */
public abstract class McbdRequestCallback<T> {

    public void onApiStarted() {
    }

    public abstract void onApiSuccess(T data);

    /**
     * Splits a failure into onFailLoaded (the server answered an error) and onNetError (anything
     * else).
     */
    public void onApiFailure(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            onFailLoaded(apiException.getErrorCode(), apiException.getMessage());
        } else {
            // A null exception still reaches onNetError, with a null message instead of a
            // NullPointerException.
            onNetError(exception != null ? exception.getMessage() : null);
        }
    }

    public void onApiFinished() {
    }

    public abstract void onNetError(String msg);

    public abstract void onFailLoaded(int errorCode, String msg);
}
