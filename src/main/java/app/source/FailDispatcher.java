/*
 * Each listener gets its own copy of the failed source's state from the FailNotifier, together
 * with the same exception.
 */
package app.source;

import app.event.ListenerList;

/**
 * Hands a failed fetch, with its exception, to each load listener.
 */
public class FailDispatcher implements ListenerList.Callback<LoadListener> {
    public final FailNotifier notifier;

    public FailDispatcher(FailNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public boolean apply(LoadListener listener) {
        listener.onFetchFail(notifier.data.copy(), notifier.exception);
        // False lets the dispatch go on to the remaining listeners.
        return false;
    }
}
