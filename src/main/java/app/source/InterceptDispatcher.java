/*
 * Used with ListenerList: each interceptor is handed its own copy of the source state, and the
 * shared AtomicBoolean tells the caller afterwards whether any of them stopped the fetch.
 */
package app.source;

import java.util.concurrent.atomic.AtomicBoolean;

import app.event.ListenerList;

/**
 * Asks each interceptor whether the fetch of the selected source may go ahead; the first that
 * stops it ends the round.
 */
public class InterceptDispatcher<DataType> implements ListenerList.Callback<Interceptor<DataType>> {
    public final DataSourceController controller;
    /**
     * Only ever set to true here; the caller reads it once the dispatch is over.
     */
    public final AtomicBoolean intercepted;
    public final SourceData data;

    public InterceptDispatcher(DataSourceController controller, AtomicBoolean intercepted, SourceData data) {
        this.controller = controller;
        this.intercepted = intercepted;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean apply(Interceptor<DataType> interceptor) {
        // Each call gets a new copy from data.copy() rather than data itself.
        if (interceptor.intercept(data.copy())) {
            intercepted.set(true);
            return true;
        }
        return false;
    }
}
