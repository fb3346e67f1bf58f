/*
 * Holds the view through a weak reference so a pending result never keeps a closed screen alive.
 * Every onResult must check get() for null before touching the view.
 */
package callback;

import java.lang.ref.WeakReference;

/**
 * A result for a view it holds weakly, handed over on the UI thread; the view may be gone by then
 * ({@link #get()} null).
 */
public abstract class ViewCallback<V, T> {
    private final WeakReference<V> view;

    public ViewCallback(V view) {
        this.view = new WeakReference<>(view);
    }

    public V get() {
        return view.get();
    }

    public abstract void onResult(T result);
}
