/*
 * Holds the controller and the source state to hand to DataSourceController.mergeData, with null
 * as its third argument.
 */
package app.source;

/**
 * Posted to the main thread when a source's items changed in place: the list shows them again if
 * the source is the selected one.
 */
public class DataChangedTask implements Runnable {
    public final DataSourceController controller;
    public final SourceData data;

    public DataChangedTask(DataSourceController controller, SourceData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void run() {
        // A source no longer selected, or abandoned, is skipped, so a change arriving after a
        // switch doesn't bring back its items.
        if (data.selected && !data.abandoned) {
            DataSourceController.mergeData(controller, data, null);
        }
    }
}
