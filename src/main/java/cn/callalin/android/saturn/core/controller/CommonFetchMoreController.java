/*
 * Drives a list with pull-to-refresh and paged loading. attachViews stores the context, list and
 * tips view. setupViews then builds the footer MoreView, the adapter, a LoadMoreHelper and the
 * refresh mode. loadData (from the start) and loadMore (next page) are guarded by the loading
 * flag. Each tells the FetchMoreListener, then queues LoadDataRunnable or MoreLoader through
 * CallalinConfig.execute. Results and errors come back through the post methods, which hand
 * runnables to ThreadUtils.post. The cursor holds the paging position, and refreshCount keeps the
 * pull indicator spinning until every startRefresh has a matching finishRefresh.
 */
package cn.callalin.android.saturn.core.controller;

import task.FetchController;
import app.topic.LoadDataRunnable;
import app.topic.MoreLoader;
import app.topic.RetryClickListener;
import app.topic.ShowEmptyRunnable;
import app.topic.ShowFailureMessageRunnable;
import app.topic.ShowMessageRunnable;

import app.util.Logger2;
import app.util.ThreadUtils;

import adapter.DataAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ThrowableUtils;
import helper.LoadMoreHelper;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.LoadingDialog;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

/**
 * 支持下拉刷新、上拉加载更多的列表控制器
 */
public abstract class CommonFetchMoreController<T, V extends View> implements LoadMoreHelper.LoadMoreListener, FetchController {

    /**
     * Incremented by startRefresh and decremented by finishRefresh; the indicator stops only when
     * it reaches zero.
     */
    public AtomicInteger refreshCount = new AtomicInteger(0);

    public Context context;
    public DataAdapter<T, V> adapter;
    public MoreView moreView;
    public LoadMoreHelper loadMoreHelper;
    public SaturnPullToRefreshListView listView;
    public RefreshListener<T, V> refreshListener;
    /**
     * Reset to null by loadData and copied into each request by createRequest.
     */
    public String cursor;
    public LoadingDataTipsView loadingDataTipsView;
    /**
     * When false, showEmpty hides the tips view instead of showing the empty text.
     */
    public boolean tipVisible = true;
    public boolean loadMoreEnabled = true;
    public CommonFetchMoreFragment fragment;
    public LoadingDialog loadingDialog;
    public FetchMoreListener<T, V> fetchMoreListener;
    /** 是否正在加载数据 */
    public boolean loading;

    /** 是否禁止下拉刷新 */
    public boolean refreshDisabled;

    /**
     * Told when the list starts fetching a page (its first or the next) and when a page arrived
     * (on the UI thread).
     */
    public interface FetchMoreListener<T, V extends View> {
        /**
         * Called on the thread that calls loadData or loadMore, before the work is queued.
         * onDataLoaded is instead posted through ThreadUtils.post after the ShowEmptyRunnable.
         */
        default void onFetchMore(CommonFetchMoreController<T, V> controller) {
        }

        default void onDataLoaded(CommonFetchMoreController<T, V> controller) {
        }
    }

    public void setFetchMoreListener(FetchMoreListener<T, V> fetchMoreListener) {
        this.fetchMoreListener = fetchMoreListener;
    }

    /** The page that holds this list is gone. */
    public void release() {
        // Delegates to onDestroy, which releases the adapter if there is one.
        onDestroy();
    }

    public void onPrepare() {
        // do nothing
    }

    /**
     * 每个Controller实例与该Fragment一一对应
     */
    public CommonFetchMoreFragment getFragment() {
        // Created on the first call, linked back to this controller through setController, and
        // cached; later calls return the same instance.
        CommonFetchMoreFragment fragment = this.fragment;
        if (fragment != null) {
            return fragment;
        }

        this.fragment = new CommonFetchMoreFragment();
        this.fragment.setController(this);
        return this.fragment;
    }

    /**
     * 构建Fragment实例
     * 有必要时，子类可以重写该方法
     */
    public CommonFetchMoreFragment createFragment() {
        // Returns a new fragment on every call and caches nothing. The fragment gets
        // buildArguments() as its arguments but is not given this controller.
        Bundle bundle = buildArguments();
        CommonFetchMoreFragment instance = new CommonFetchMoreFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * The subclass's toBundle() result may be null. The class-name key is written after it, so a
     * toBundle entry with that key is overwritten.
     */
    public final Bundle buildArguments() {
        Bundle outState = new Bundle();

        Bundle bundle = toBundle();
        if (bundle != null) {
            outState.putAll(bundle);
        }

        // 记录Controller的类名
        outState.putString("__controller_class_name__", this.getClass().getName());

        return outState;
    }

    public abstract Bundle toBundle();

    /**
     * 恢复此前被保存的数据
     */
    public void onRestore(Bundle arguments) throws InternalException {
        // do nothing
        // 子类根据需要进行实现
    }

    @Override
    public void onReady() {
        // do nothing
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // The adapter is null until setupViews runs or a subclass assigns one.
        if (getAdapter() != null) {
            getAdapter().release();
        }
    }

    /**
     * appendData adds to the existing list, while replaceData clears it first; both then notify
     * the adapter.
     */
    public void appendData(FetchMoreRequest request, List<T> dataList) {
        adapter.getDataList().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public void replaceData(FetchMoreRequest request, List<T> dataList) {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 在新数据到达前，对原有数据进行清除、移除等操作
     * 子类可以重写该方法
     */
    public void onBeforeLoad() {
        // do nothing
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 禁止下拉刷新
     */
    public void disablePullToRefresh() {
        // If no list is attached yet, only the flag is set; attachViews and setupViews apply it
        // later.
        if (getListView() != null) {
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
        refreshDisabled = true;
    }

    public void setupViews() {
        moreView = new MoreView(getContext());
        // A list made before its views (with its header views added) keeps its adapter.
        if (adapter == null) {
            adapter = createAdapter(listView.getRefreshableView());
        }
        // The helper gets the list, the adapter, the footer view and this controller as its
        // listener.
        loadMoreHelper = new LoadMoreHelper(listView.getRefreshableView(), adapter, moreView, this);
        // The refresh mode depends on the subclass: a null listener always means DISABLED,
        // whatever refreshDisabled says. Otherwise the listener is wrapped in
        // app.topic.RefreshListener together with this controller.
        PullToRefreshBase.OnRefreshListener<ListView> refreshListener = createRefreshListener();
        if (refreshListener != null) {
            listView.setMode(refreshDisabled ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(new app.topic.RefreshListener(this, refreshListener));
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        listView.setAdapter(adapter);
    }

    /**
     * The message is taken from the exception on the calling thread, and showing it is posted.
     * Load errors use ShowFailureMessageRunnable, while the refresh variants below use
     * ShowMessageRunnable.
     */
    public void postLoadError(final Exception e) {
        final String msg = ThrowableUtils.getErrorMessage(e);
        ThreadUtils.post(new ShowFailureMessageRunnable(this, msg));
    }

    public void postLoadMessage(final String msg) {
        ThreadUtils.post(new ShowFailureMessageRunnable(this, msg));
    }

    public void setMoreText(String message) {
        // 设置上拉加载的提示文字
        MoreView moreView = this.moreView;
        // moreView is null before setupViews, so the call does nothing then.
        if (moreView == null) {
            return;
        }
        moreView.showMessage(message);
    }

    public void onRefreshComplete() {
        // do nothing
    }

    public void postRefreshError(Exception e) {
        final String msg = ThrowableUtils.getErrorMessage(e);
        ThreadUtils.post(new ShowMessageRunnable(this, msg));
    }

    public void postRefreshMessage(final String msg) {
        ThreadUtils.post(new ShowMessageRunnable(this, msg));
    }

    public void startRefresh() {
        Logger2.w("saturn-pull-to-refresh", "startRefresh");
        // setRefreshing is skipped when a refresh is already showing or refresh is disabled, but
        // the count still goes up, so finishRefresh stays balanced. Example: two startRefresh
        // calls give a count of 2. The first finishRefresh leaves 1 and keeps the indicator, and
        // the second reaches 0 and stops it.
        if (!listView.isRefreshing() && !refreshDisabled) {
            listView.setRefreshing();
            Logger2.w("saturn-pull-to-refresh", "startRefresh real refresh");
        }
        refreshCount.addAndGet(1);
    }

    public void finishRefresh() {
        Logger2.w("saturn-pull-to-refresh", "setRefreshComplete");
        refreshCount.addAndGet(-1);
        // Extra finishRefresh calls, which would push the count to -1, reset it to 0 and still
        // complete the refresh.
        if (refreshCount.get() <= 0) {
            refreshCount.set(0);
            listView.onRefreshComplete();
            Logger2.w("saturn-pull-to-refresh", "real stop");
        }
    }

    public boolean isTipVisible() {
        return tipVisible;
    }

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
        // Turning tips off hides the view at once; turning them on takes effect at the next
        // showEmpty.
        if (!tipVisible && loadingDataTipsView != null) {
            loadingDataTipsView.hide();
        }
    }

    @NonNull
    public FetchMoreRequest createRequest() {
        FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor(cursor);
        return request;
    }

    /**
     * Posts two runnables in order: first ShowEmptyRunnable, then the listener's onDataLoaded.
     */
    public void postDataList(List<T> dataList) {
        ThreadUtils.post(new ShowEmptyRunnable(this, dataList));
        if (fetchMoreListener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    fetchMoreListener.onDataLoaded(CommonFetchMoreController.this);
                }
            });
        }
    }

    public void showEmpty() {
        // Needs loadingDataTipsView, which attachViews sets.
        if (!tipVisible) {
            loadingDataTipsView.hide();
        } else {
            loadingDataTipsView.showTips(getEmptyText(), getEmptyImageRes());
        }
    }

    /**
     *
     * @return true,表示加载更多的方法被拦截了，不会直接进行加载更多，此时需要子类来处理
     *        false,表示加载更多的方法没有被拦截，可以直接进行加载更多
     */
    public boolean interceptLoad(FetchMoreRequest request, LoadMoreHelper loadMoreHelper, final FetchMoreResponse<T> response) {
        // The default never intercepts.
        return false;
    }

    /**
     * The default ignores the request and delegates to computeCursor.
     */
    public String getNextCursor(FetchMoreRequest request, List<T> dataList, String curCursor) {
        return computeCursor(dataList, curCursor);
    }

    public abstract String getEmptyText();

    public int getEmptyImageRes() {
        return 0;
    }

    /**
     * @return 创建对应的adapter
     */
    public abstract DataAdapter<T, V> createAdapter(ListView listView);

    /**
     * 计算下一次加载使用的cursor
     */
    public abstract String computeCursor(List<T> dataList, String curCursor);

    /**
     * 请求数据
     */
    public abstract FetchMoreResponse<T> fetchData(FetchMoreRequest request) throws Exception;

    public PullToRefreshBase.OnRefreshListener<ListView> createRefreshListener() {
        return null;
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Prevents overlapping loads. Only loadData, loadMore and setLoading write the flag, so it
        // stays true until setLoading(controller, false) is called. Unlike loadData, this keeps
        // the current cursor.
        if (loading) {
            return;                         // 正在加载数据，则此次不触发
        }
        loading = true;
        if (fetchMoreListener != null) {
            fetchMoreListener.onFetchMore(this);
        }

        CallalinConfig.execute(new MoreLoader(this));
    }

    /**
     * 从头加载数据
     */
    public void loadData() {
        if (loading) {
            return;                         // 正在加载数据，则此次不触发
        }
        loading = true;
        // The cursor is reset, the refresh indicator started and onBeforeLoad run before the
        // background runnable is queued, so that work is done before the fetch starts.
        cursor = null;
        startRefresh();
        cursor = null;
        onBeforeLoad();
        if (fetchMoreListener != null) {
            fetchMoreListener.onFetchMore(this);
        }

        CallalinConfig.execute(new LoadDataRunnable(this));
    }

    public Context getContext() {
        return context;
    }

    public void setCenterLoadingVisible(boolean visible) {
        LoadingDataTipsView loadingDataTipsView = this.loadingDataTipsView;
        if (loadingDataTipsView != null) {
            loadingDataTipsView.setCenterLoadingVisible(visible);
            // The helper is reset only when a tips view exists, and it must already have been
            // created by setupViews.
            loadMoreHelper.reset();
        }
    }

    public void attachViews(Context context, SaturnPullToRefreshListView listView, LoadingDataTipsView loadingDataTipsView) {
        this.context = context;
        this.listView = listView;
        // A refreshDisabled flag set before the views were attached is applied here.
        this.listView.setShowIndicator(false);
        this.loadingDataTipsView = loadingDataTipsView;
        if (refreshDisabled) {
            disablePullToRefresh();
        }
    }

    private void bindRetryListener() {
        loadingDataTipsView.setOnClickRetryListener(new RetryClickListener(this));
    }

    /**
     * Static accessors for the controller's state. setLoading returns the value it stored.
     */
    public static boolean setLoading(CommonFetchMoreController controller, boolean loading) {
        controller.loading = loading;
        return loading;
    }

    public static RefreshListener refreshListenerOf(CommonFetchMoreController controller) {
        return controller.refreshListener;
    }

    public static boolean tipVisibleOf(CommonFetchMoreController controller) {
        return controller.tipVisible;
    }

    public static void bindRetryListenerOf(CommonFetchMoreController controller) {
        controller.bindRetryListener();
    }

    public SaturnPullToRefreshListView getListView() {
        return listView;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public LoadMoreHelper getLoadMoreHelper() {
        return loadMoreHelper;
    }

    public DataAdapter<T, V> getAdapter() {
        return adapter;
    }

    public RefreshListener<T, V> getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(RefreshListener<T, V> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public LoadingDialog getLoadingDialog() {
        // Created on the first call with the attached context and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public static interface RefreshListener<T, V extends View> {
        void onRefresh(CommonFetchMoreController<T, V> controller);
    }

    /**
     * The list footer, inflated from saturn__listview_foot_view. showMessage hides the progress
     * view and shows the given text, while showLoading shows the progress view with a fixed
     * loading text.
     */
    public static class MoreView extends FrameLayout {

        public View moreProgress;
        public TextView loadingText;

        public MoreView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public MoreView(Context context) {
            super(context);
            init();
        }

        private void init() {
            View.inflate(getContext(), R.layout.saturn__listview_foot_view, this);
            moreProgress = findViewById(R.id.moreProgress);
            loadingText = (TextView) findViewById(R.id.loading_text);
        }

        public void showMessage(String message) {
            moreProgress.setVisibility(GONE);
            loadingText.setText(message);
        }

        public void showLoading() {
            moreProgress.setVisibility(VISIBLE);
            loadingText.setText("正在加载...");
        }
    }
}
