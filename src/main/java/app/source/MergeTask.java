/*
 * Main-thread runnable that hands one fetched page to the controller's static mergeData, guarded
 * by two flags on the source.
 */
package app.source;

import java.util.List;

/**
 * Posted to the main thread with a fetched page: the page goes to the list while its source is
 * still the selected one and not dropped by a reset.
 */
public class MergeTask implements Runnable {
    public final DataSourceController controller;
    public final SourceData data;
    public final List list;

    public MergeTask(DataSourceController controller, SourceData data, List list) {
        this.controller = controller;
        this.data = data;
        this.list = list;
    }

    @Override
    public void run() {
        // Both flags are read when the task runs, not when it was posted, so a source deselected
        // or reset in between drops the page.
        if (data.selected && !data.abandoned) {
            DataSourceController.mergeData(controller, data, list);
        }
    }
}
