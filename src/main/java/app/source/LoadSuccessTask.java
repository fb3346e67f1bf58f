/*
 * Runnable posted by DataSourceController.postLoadSuccess that dispatches a LoadSuccessDispatcher
 * over the controller's load listeners when it runs.
 */
package app.source;

public class LoadSuccessTask implements Runnable {
    public final DataSourceController controller;
    public final SourceData data;

    public LoadSuccessTask(DataSourceController controller, SourceData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void run() {
        DataSourceController.loadListenersOf(controller).dispatch(new LoadSuccessDispatcher(this));
    }
}
