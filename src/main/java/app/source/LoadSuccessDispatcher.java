/*
 * Delivers one load-success event to each load listener, and each listener gets its own copy of
 * the task's source data.
 */
package app.source;

import app.event.ListenerList;

public class LoadSuccessDispatcher implements ListenerList.Callback<LoadListener> {
    public final LoadSuccessTask task;

    public LoadSuccessDispatcher(LoadSuccessTask task) {
        this.task = task;
    }

    @Override
    public boolean apply(LoadListener listener) {
        listener.onLoadSuccess(task.data.copy());
        return false;
    }
}
