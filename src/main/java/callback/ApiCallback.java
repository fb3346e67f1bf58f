/*
 * Subclasses receive the outcome of a request tied to a view; because the view is held weakly, a
 * pending request does not keep it alive.
 */
package callback;

import java.lang.ref.WeakReference;

import cn.callalin.calmetec.weizhang.request.RequestException;

/**
 * The answer of a violation-page request for a view it holds weakly: success with the data, or the
 * failure; both are called on the UI thread and only while the view is alive.
 */
public abstract class ApiCallback<V, T> {
    /**
     * Weak, so a request that outlives its screen still lets the view be collected.
     */
    private final WeakReference<V> view;

    public ApiCallback(V view) {
        this.view = new WeakReference<>(view);
    }

    /** The view; null once it is gone. */
    public V get() {
        return view.get();
    }

    public abstract void onSuccess(T data);

    public abstract void onRequestFail(RequestException e);
}
