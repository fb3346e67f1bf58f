/*
 * Calls notifyBeforeLoading first, then fetchNextPage, whose boolean says whether more pages
 * remain. The loading flag and exception on data are updated before each notification, so the
 * state listeners see is already final. On success, onNoMore follows when nothing remains; on any
 * exception, notifyFailure gets the exception instead.
 */
package app.source;

import app.event.ListenerList;

/**
 * Runs off the main thread: fetches the next page of a source and tells the load listeners how it
 * went; the source is idle again afterwards.
 */
public class LoadMoreTask implements Runnable {
    public final DataSourceController controller;
    public final SourceData data;

    public LoadMoreTask(DataSourceController controller, SourceData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        DataSourceController.notifyBeforeLoading(controller, data);
        try {
            boolean hasMore = DataSourceController.fetchNextPage(controller, data);
            // Cleared before notifying so the success state doesn't still carry an earlier
            // failure.
            data.exception = null;
            data.loading = false;
            DataSourceController.notifyLoadSuccess(controller, data);
            if (!hasMore) {
                // Copied now, on this thread, so later changes to data don't reach the posted
                // callback.
                final SourceData copy = data.copy();
                // Posted through ThreadUtils so listeners hear onNoMore on the main thread, as
                // LoadListener expects.
                app.util.ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        DataSourceController.loadListenersOf(controller).dispatch(new ListenerList.Callback<LoadListener>() {
                            @Override
                            public boolean apply(LoadListener listener) {
                                listener.onNoMore(copy);
                                return false;
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Kept on data, so later copies of the source still show the failure; loading false
            // lets another load start.
            data.exception = e;
            data.loading = false;
            DataSourceController.notifyFailure(controller, e, data);
        }
    }
}
