/*
 * Abstract base that binds a pull-to-refresh ListView to a DataSourceController. The constructor
 * registers the view as the controller's ScrollAware, installs the scroll and pull listeners, and
 * adds a reset listener and a fetch-state listener, so building one wires everything. Subclasses
 * supply footer handling and onReset. The loading flag that ListScrollListener writes is what
 * isLoading reports to the controller, which ties scroll position to when pages are fetched.
 */
package app.source;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.event.ListenerList;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicFooterViewModel;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * 数据显示处理
 *
 * @param <DataType> item类型
 */
public abstract class SourceListView<DataType> implements FooterSetter, RefreshView, ScrollAware, DataMerger<DataType> {

    public final Context context;
    public final DataListener<DataType> handler;
    public final DataSourceController controller;
    public LoadListener fetchListener;

    public BaseAdapter adapter;
    public SaturnPullToRefreshListView refreshList;

    public View footerView;

    /**
     * True while the last scroll put the list end within two rows; the controller reads it through
     * isLoading.
     */
    public boolean loading;

    /**
     * Listeners for pull refreshes and for first-visible-child reports, reached by
     * RefreshDispatcher and ChildScrollDispatcher.
     */
    public ListenerList<OnRefreshListener> refreshListeners = new ListenerList<>();
    public ListenerList<ChildScrollListener> loadListeners = new ListenerList<>();


    /**
     * The inflated layout must be a SaturnPullToRefreshListView, or the cast throws
     * ClassCastException. setScrollAware runs first, but the controller stays not ready until
     * configs are set as well. The adapter is attached last, after every listener is in place.
     */
    public SourceListView(Context context, DataSourceController<DataType> controller, BaseAdapter adapter) {
        this.context = context;
        this.controller = controller;
        this.adapter = adapter;

        controller.setScrollAware(this);

        refreshList = (SaturnPullToRefreshListView) LayoutInflater.from(context)
                .inflate(R.layout.saturn__fragment_multi_source_pull_to_refresh, null);

        refreshList.setOnScrollListener(new ListScrollListener(this, controller));

        refreshList.setOnRefreshListener(new PullRefreshListener(this, controller));

        handler = new ResetListener(this);
        controller.addListListener(handler);

        fetchListener = new FetchStateListener(this);

        controller.addLoadListener(fetchListener);
        setAdapter(adapter);
    }

    /**
     * Static accessors for the listener classes in this package.
     */
    public static boolean isLoadingFlag(SourceListView view) {
        return view.loading;
    }

    public static SaturnPullToRefreshListView getRefreshList(SourceListView view) {
        return view.refreshList;
    }

    public static ListenerList getLoadListeners(SourceListView view) {
        return view.loadListeners;
    }

    public static ListenerList getRefreshListeners(SourceListView view) {
        return view.refreshListeners;
    }

    public static boolean setLoading(SourceListView view, boolean loading) {
        view.loading = loading;
        return loading;
    }

    /**
     * Empty hook that PullRefreshListener calls after reset and reselect; subclasses can override
     * it.
     */
    public void onPullToRefresh() {

    }

    /**
     * True allows pulling from the top only and false disables pulling; with no list this does
     * nothing.
     */
    @Override
    public void setPullEnabled(boolean enabled) {
        if (refreshList != null) {
            refreshList.setMode(enabled ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void relayoutList() {
        refreshList.getRefreshableView().setDivider(null);
    }

    @Override
    public void refreshComplete() {
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
    }

    @Override
    public void setRefreshing() {
        if (refreshList != null) {
            refreshList.setRefreshing();
        }
    }

    public View getRefreshView() {
        return refreshList;
    }

    public void enablePullFromStart() {
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void disablePull() {
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void scrollToTop() {
        if (refreshList != null) {
            DisplayUtils.scrollToTop(refreshList.getRefreshableView());
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refreshList.setAdapter(adapter);
    }

    public void setSelection(int pos) {
        if (refreshList == null) {
            return;
        }
        ListView listView = refreshList.getRefreshableView();
        listView.setSelection(pos);
    }

    /**
     * Removes any current footer through the subclass, adds the new one if it is not null, and
     * remembers it; passing null only removes.
     */
    @Override
    public void setFooterView(View footerView, TopicFooterViewModel footerViewModel) {
        if (this.footerView != null) {
            removeFooterView(this.footerView);
        }
        if (footerView != null) {
            addFooterView(footerView);
        }
        this.footerView = footerView;
    }

    public abstract void addFooterView(View footerView);

    public abstract void removeFooterView(View footerView);

    public abstract void onReset();

    @Override
    public void addRefreshListener(OnRefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    /**
     * Registers a ChildScrollListener for first-visible-child reports, kept apart from the
     * controller's load listeners.
     */
    @Override
    public void addLoadListener(ChildScrollListener child) {
        loadListeners.add(child);
    }
}
