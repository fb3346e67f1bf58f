/*
 * Abstract callback that keeps the screen a request was made for, so a subclass's onApiSuccess or
 * onApiFailure can reach it through getHost.
 */
package cn.callalin.android.ui.framework.http.callback;

import cn.callalin.android.ui.framework.http.exception.RequestException;

/**
 * Result of a request, for the screen (the host) that made it.
 */
public abstract class HostCallback<H, T> {
    private final H host;

    public HostCallback(H host) {
        this.host = host;
    }

    public H getHost() {
        return host;
    }

    public abstract void onApiSuccess(T data);

    public abstract void onApiFailure(RequestException e);
}
