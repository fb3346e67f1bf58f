/*
 * Runnable that dispatches a before-loading event over the controller's load listeners when it
 * runs, wrapping itself in a BeforeLoadingDispatcher so listeners can read its data.
 */
package app.source;

public class BeforeLoadingTask implements Runnable {

    public final DataSourceController controller;
    public final SourceData data;

    public BeforeLoadingTask(DataSourceController controller, SourceData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void run() {
        DataSourceController.loadListenersOf(controller).dispatch(new BeforeLoadingDispatcher(this));
    }
}
