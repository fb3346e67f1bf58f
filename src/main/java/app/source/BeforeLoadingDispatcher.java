/*
 * Delivers one before-loading event to each load listener, and each listener gets its own copy of
 * the task's source data.
 */
package app.source;

import app.event.ListenerList;

public class BeforeLoadingDispatcher implements ListenerList.Callback<LoadListener> {
    public final BeforeLoadingTask task;

    public BeforeLoadingDispatcher(BeforeLoadingTask task) {
        this.task = task;
    }

    @Override
    public boolean apply(LoadListener listener) {
        listener.onBeforeLoading(task.data.copy());
        return false;
    }
}
