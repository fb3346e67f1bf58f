/*
 * Pull-to-refresh controls and listener registration, which SourceListView implements over its
 * list widget.
 */
package app.source;

public interface RefreshView {

    interface OnRefreshListener {
        void onRefresh();
    }

    void setPullEnabled(boolean enabled);
    void refreshComplete();
    void setRefreshing();

    void addRefreshListener(OnRefreshListener refreshListener);
    void addLoadListener(ChildScrollListener listener);

}
