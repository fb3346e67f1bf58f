/*
 * Wraps a pull-to-refresh listener. The wrapped listener always runs first, then the controller's
 * own refresh listener runs if one is set.
 */
package app.topic;

import android.widget.ListView;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

public class RefreshListener
        implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final CommonFetchMoreController controller;
    public final PullToRefreshBase.OnRefreshListener wrappedListener;

    public RefreshListener(CommonFetchMoreController controller, PullToRefreshBase.OnRefreshListener wrappedListener) {
        this.controller = controller;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // wrappedListener must not be null, or the controller's listener is never reached.
        wrappedListener.onRefresh(refreshView);
        if (CommonFetchMoreController.refreshListenerOf(controller) != null) {
            CommonFetchMoreController.refreshListenerOf(controller).onRefresh(controller);
        }
    }
}
