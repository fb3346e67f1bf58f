/*
 * Defines the steps ApiExecutor drives for one call; subclasses implement request and override
 * only the hooks they need, all empty except the failure log.
 */
package cn.callalin.android.core.api.async;

import android.util.Log;

/**
 * An API call run by {@link ApiExecutor}: {@link #request()} runs in the background, the other
 * methods on the UI thread: started, then success or failure, then finished.
 */
public abstract class ApiCallback<T> {

    public abstract T request() throws Exception;

    public void onApiStarted() {
    }

    public void onApiSuccess(T data) {
    }

    public void onApiFailure(Exception exception) {
        // Overriding without calling super drops this warning.
        Log.w("ApiCallback", "API call failed", exception);
    }

    public void onApiFinished() {
    }
}
