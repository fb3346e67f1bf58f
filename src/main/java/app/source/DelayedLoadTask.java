/*
 * When run, requests a load with the force flag captured at creation, but only if a source is
 * still selected at that moment.
 */
package app.source;

/**
 * The load that loadOrDelay puts off for a source that already shows items.
 */
public class DelayedLoadTask implements Runnable {
    public final DataSourceController controller;
    public final boolean force;

    public DelayedLoadTask(DataSourceController controller, boolean force) {
        this.controller = controller;
        this.force = force;
    }

    @Override
    public void run() {
        // Checked at run time because the selection may have been cleared while the load was put
        // off.
        if (DataSourceController.selectedOf(controller) != null) {
            DataSourceController.requestLoad(controller, force);
        }
    }
}
