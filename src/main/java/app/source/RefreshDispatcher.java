/*
 * Calls onRefresh on each refresh listener of a SourceListView; PullRefreshListener dispatches it
 * after every pull-down refresh.
 */
package app.source;

import app.event.ListenerList;

public class RefreshDispatcher implements ListenerList.Callback<RefreshView.OnRefreshListener> {

    public final PullRefreshListener pullListener;

    public RefreshDispatcher(PullRefreshListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public boolean apply(RefreshView.OnRefreshListener listener) {
        listener.onRefresh();
        return false;
    }
}
