/*
 * Runnable posted by DataSourceController.postFailure. When it runs, it dispatches a
 * FailDispatcher built from itself over the controller's load listeners, carrying the source data
 * and the exception.
 */
package app.source;

public class FailNotifier implements Runnable {
    public final DataSourceController controller;
    public final SourceData data;
    public final Exception exception;

    public FailNotifier(DataSourceController controller, SourceData data, Exception exception) {
        this.controller = controller;
        this.data = data;
        this.exception = exception;
    }

    @Override
    public void run() {
        DataSourceController.loadListenersOf(controller).dispatch(new FailDispatcher(this));
    }
}
