/*
 * Scroll listener installed on the pull-to-refresh list. Each scroll event recomputes the view's
 * loading flag, asks the controller's loader for the next page when the flag is set, and reports
 * the first visible child to the ChildScrollListeners.
 */
package app.source;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public final SourceListView sourceView;
    public final DataSourceController controller;

    public ListScrollListener(SourceListView sourceView, DataSourceController controller) {
        this.sourceView = sourceView;
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Near-end test with a two-row margin: first 10, 8 visible and 20 total gives 18 >= 18, so
        // loading turns on.
        SourceListView.setLoading(sourceView, firstVisibleItem + visibleItemCount >= totalItemCount - 2);

        if (SourceListView.isLoadingFlag(sourceView)) {
            controller.getLoader().loadNext();
        }

        if (SourceListView.getRefreshList(sourceView).getRefreshableView().getChildCount() > 0) {
            View childView = SourceListView.getRefreshList(sourceView).getRefreshableView().getChildAt(0);
            SourceListView.getLoadListeners(sourceView).dispatch(new ChildScrollDispatcher(this, childView, firstVisibleItem));
        }
    }
}
