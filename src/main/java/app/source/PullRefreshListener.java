/*
 * On pull-down, rebuilds the controller's sources, reselects the same id, then notifies the view
 * and its refresh listeners. Pull-up does nothing.
 */
package app.source;

import android.widget.ListView;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final SourceListView sourceView;
    public final DataSourceController controller;

    public PullRefreshListener(SourceListView sourceView, DataSourceController controller) {
        this.sourceView = sourceView;
        this.controller = controller;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The id must be read before reset, which clears every selection; selectedId throws if
        // nothing was selected.
        String name = controller.selectedId();
        controller.reset();
        controller.select(name);
        sourceView.onPullToRefresh();
        SourceListView.getRefreshListeners(sourceView).dispatch(new RefreshDispatcher(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}
