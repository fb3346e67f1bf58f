/*
 * Lets a task reach its screen without keeping it alive. Every call to get checks the host again,
 * so a host that was live when the task started can still be found gone later.
 */
package cn.callalin.android.core.api.async;

import android.app.Activity;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

/**
 * An {@link ApiCallback} that reports to a screen or view it holds weakly: {@link #get()} throws
 * {@link WeakRefLostException} once the host is gone (collected, a destroyed activity or a
 * destroyed {@link Destroyable}), and the executor then skips the callbacks.
 */
public abstract class ApiContextTask<A, T> extends ApiCallback<T> {
    /**
     * Weak, so a pending request does not stop the activity or view from being collected.
     */
    private final WeakReference<A> host;

    public ApiContextTask(A host) {
        this.host = new WeakReference<>(host);
    }

    protected A get() {
        A a = host.get();
        if (a == null) {
            throw new WeakRefLostException("host collected");
        }
        if (a instanceof Activity && ((Activity) a).isDestroyed()) {
            throw new WeakRefLostException("activity destroyed");
        }
        if (a instanceof Destroyable && ((Destroyable) a).isDestroyed()) {
            throw new WeakRefLostException("host destroyed");
        }
        return a;
    }
}
