/*
 * Load listener that each SourceListView registers on its controller. Failure, success and no-more
 * events all log the data and call onRefreshComplete, so the pull indicator stops however a fetch
 * ends. The before-loading event only logs.
 */
package app.source;

import app.util.Logger2;

public class FetchStateListener implements LoadListener {

    public final SourceListView sourceView;

    public FetchStateListener(SourceListView sourceView) {
        this.sourceView = sourceView;
    }

    @Override
    public void onFetchFail(SourceData data, Exception e) {
        Logger2.verbose(DataSourceController.TAG, "onFetchFail:" + data);
        SourceListView.getRefreshList(sourceView).onRefreshComplete();
    }

    @Override
    public void onLoadSuccess(SourceData data) {
        Logger2.verbose(DataSourceController.TAG, "onLoadSuccess:" + data);
        SourceListView.getRefreshList(sourceView).onRefreshComplete();
    }


    @Override
    public void onNoMore(SourceData data) {
        Logger2.verbose(DataSourceController.TAG, "onNoMore:" + data);
        SourceListView.getRefreshList(sourceView).onRefreshComplete();
    }

    @Override
    public void onBeforeLoading(SourceData data) {
        Logger2.verbose(DataSourceController.TAG, "onBeforeLoading:" + data);
    }
}
