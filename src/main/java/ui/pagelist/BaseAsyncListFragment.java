/*
 * Base fragment that shows a paged list in a pull-to-refresh ListView: it builds a PageLoader on
 * first use, feeds its results through ListPageCallback into onDataLoaded, and requests further
 * pages from ListScrollListener as the list nears its end. Pages are addressed either by cursor or
 * by page number, chosen once by getMode(). Each result is merged into the adapter's list, and the
 * footer switches between a loading view and nothing once no more data is expected. One container
 * over the list shows the loading, empty and error views and hides the list while they are up. In
 * incremental mode, data that arrives during a scroll is held back until the scroll stops or the
 * end is reached.
 */
package ui.pagelist;

import app.adapter.BaseListAdapter;
import app.paging.PageFetcher;
import app.paging.PageLoader;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.SnackbarUtils;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel.PageMode;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 分页 Fragment 基类
 */
public abstract class BaseAsyncListFragment<M extends BaseModel> extends BaseLoadFragment {

    /**
     * 默认分页大小为20
     */
    public static final int PAGE_SIZE = 20;

    /** 初始页（游标为null，页码为0） */
    public static final int INITIAL_PAGE = 0;

    /** 初始偏移 */
    public static final int INITIAL_OFFSET = 0;

    /** 距列表末尾多少项时开始预加载 */
    public static final int PRELOAD_THRESHOLD = 15;

    /** 默认预加载开关 */
    public static final boolean DEFAULT_PRELOAD_ENABLED = false;

    /** 默认恢复开关 */
    public static final boolean DEFAULT_RESTORE_ENABLED = false;

    /**
     * Bundle key for the ListView's saved scroll state, read in onCreate and written in
     * onSaveInstanceState.
     */
    public static final String KEY_LIST_STATE = "wanda.feifan.intent.extra.LIST_STATE";

    /**
     * Created lazily by ensurePageLoader; the retry listener reads it directly through
     * getPageLoader.
     */
    public PageLoader<M> pageLoader;
    public BaseListAdapter<M> adapter;
    public PullToRefreshBase refreshView;

    /** 底部功能View容器，包括自定义底部View等 */
    public ViewGroup bottomView;
    /**
     * True once showNoMoreView has emptied the footer, which tells showLoadMoreView to inflate the
     * loading view again.
     */
    public boolean showNoMore;
    public FrameLayout loadingContainer;

    /**
     * True from a scroll start until the next idle state; while it holds, incremental mode keeps
     * new data in pendingData.
     */
    public boolean scrolling;
    /**
     * Merged list not yet given to the adapter; null when nothing is waiting.
     */
    public List<M> pendingData;
    /**
     * Set by the pull-down listener before a refresh and cleared in onDataLoaded.
     */
    public boolean refreshing;
    /**
     * Set true only by the preload branch of onListScrolled; while it is true, the end-of-list
     * branch does not start another load.
     */
    public boolean loadingMore;
    /** 标识是否可以继续加载数据 */
    public boolean hasMore = true;

    /** 加载更多是否失败，如果是那么等滑离列表末尾时恢复加载更多视图 */
    public boolean loadMorePending;
    /**
     * Total item count when load-more last fired; a new load needs a larger total, so the same
     * page is not requested twice. resetCursor sets it back to 0.
     */
    public int lastLoadCount;
    /**
     * Scroll state restored once, after the first data arrives in onDataLoaded.
     */
    public Parcelable savedListState;

    /**
     * Routes PageLoader results into onDataLoaded and onPageLoadFailed.
     */
    public PageFetcher.Callback<M> pageCallback = new ListPageCallback(this);

    /**
     * Feeds scroll positions to onListScrolled and state changes to onScrollIdleChanged.
     */
    public AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    /** 分页加载模型，默认为游标分页 */
    public PageMode mode = PageMode.CURSOR;

    /** 供监听器读取刷新状态 */
    public static boolean isRefreshing(BaseAsyncListFragment fragment) {
        return fragment.refreshing;
    }

    /** 供监听器设置刷新状态 */
    public static boolean setRefreshing(BaseAsyncListFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    /** 供监听器获取分页加载器 */
    public static PageLoader getPageLoader(BaseAsyncListFragment fragment) {
        return fragment.pageLoader;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_async_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring is off by default, so without an override the list starts at the top.
        if (savedInstanceState != null && shouldRestoreState()) {
            savedListState = savedInstanceState.getParcelable(KEY_LIST_STATE);
        } else {
            savedListState = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onInflated(View contentView, @Nullable Bundle savedInstanceState) {
        refreshView = (PullToRefreshBase) contentView.findViewById(R.id.common_fragment_listview);
        // Only pull-down refresh is driven by the gesture; loading more comes from the scroll
        // listener.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullRefreshListener(this));
        View footerView = ViewUtils.newView(contentView.getContext(), R.layout.ui_framework__view_common_list_bottom);
        bottomView = (ViewGroup) footerView.findViewById(R.id.ui_framework__bottom_view);
        // addBottomLoadingView inflates into the field this.bottomView rather than its argument,
        // so the field must be assigned on the line above first.
        addBottomLoadingView(bottomView);
        loadingContainer = (FrameLayout) contentView.findViewById(R.id.ui_framework__loading_container);
        adapter = createAdapter();

        // Without a list view nothing is bound, and scrolling and loadingMore keep their current
        // values.
        if (refreshView.getRefreshableView() == null)
            return;

        bindListView(footerView);

        scrolling = false;
        loadingMore = false;
    }

    /**
     * 获取内容模式
     */
    public abstract PageMode getMode();

    /**
     * 绑定时机
     */
    public void onListViewReady() {
    }

    private void bindListView(View footerView) {
        // 获得实际列表对象，并绑定数据适配器
        if (refreshView.getRefreshableView() instanceof AbsListView) {
            AbsListView listView = (AbsListView) refreshView.getRefreshableView();

            // Called before the footer and adapter are attached, so subclasses can still add
            // header views here.
            onListViewReady();

            // Only a ListView takes the footer; other AbsListView types get the adapter without
            // it.
            addFooterView(listView, footerView);

            listView.setAdapter(adapter);
            listView.setVerticalScrollBarEnabled(false);
            listView.setOnScrollListener(scrollListener);
        }
    }

    private void addFooterView(View listView, View footerView) {
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(footerView);
        }
    }

    /**
     * 添加底部加载动画布局
     */
    public void addBottomLoadingView(View bottomView) {
        View loadingView = ViewUtils.inflate(this.bottomView, R.layout.ui_framework__view_bottom_loading_more);
        this.bottomView.addView(loadingView);
    }

    public PageLoader<M> ensurePageLoader() {
        if (pageLoader == null) {
            pageLoader = createPageLoader();
        }
        return pageLoader;
    }

    private PageLoader<M> createPageLoader() {
        // Replaces the CURSOR default with getMode(); mergeData and resetCursor read this field,
        // so they see the chosen mode only once the loader exists.
        mode = getMode();

        PageLoader<M> pageLoader;
        // A page size of 0 lets PageLoader.createPageModel use its own default size.
        if (getPageSize() != 0) {
            pageLoader = new PageLoader<>(
                    PageLoader.createPageModel(mode, getPageSize()),
                    createFetcher(),
                    pageCallback
            );
        } else {
            pageLoader = new PageLoader<>(
                    PageLoader.createPageModel(mode),
                    createFetcher(),
                    pageCallback
            );
        }

        // prepareLoader.
        if (mode == PageMode.CURSOR) {
            // Starts the loader at the subclass's start cursor, null by default, or in page mode
            // at getStartPage(), page 0 by default.
            pageLoader.setCursor(getCursor());
        } else {
            pageLoader.moveToPosition(getStartPage());
        }

        return pageLoader;
    }

    /**
     * 重置到第一页，并刷新列表数据
     */
    public void resetAndReload() {
        // The loader is moved back to the start and lastLoadCount cleared before the list scrolls
        // to the top and a new load is requested.
        resetCursor();
        resetRefreshableView();
        requestLoad();
    }

    public abstract BaseListAdapter<M> createAdapter();

    public abstract PageFetcher<M> createFetcher();

    /**
     * 重置列表视图
     */
    public void resetRefreshableView() {
        if (refreshView.getRefreshableView() instanceof AbsListView) {
            ViewUtils.scrollToTop((AbsListView) refreshView.getRefreshableView());
        }
    }

    public void onRefreshComplete() {
    }

    /**
     * 滑动接近列表末尾时预加载下一批数据
     */
    public boolean isIncrementalLoad() {
        return false;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * 强制表示允许使用加载更多
     */
    public boolean forceLoadMore() {
        return false;
    }

    /**
     * 起始页
     */
    public int getStartPage() {
        return INITIAL_PAGE;
    }

    public String getCursor() {
        return null;
    }

    public boolean shouldRestoreState() {
        return DEFAULT_RESTORE_ENABLED;
    }

    public int getEmptyMessageResId() {
        return R.string.ui_framework__loading_empty_data_message;
    }

    public int getPreloadThreshold() {
        return PRELOAD_THRESHOLD;
    }

    public void showLoadMoreError() {
        // No snackbar once the fragment has left its activity or its views are gone.
        if (isAdded() && !isDetached() && refreshView != null) {
            // The footer loading view stays hidden while the error shows; the retry action or
            // retryPendingLoadMore makes it visible again.
            bottomView.setVisibility(View.GONE);
            Snackbar snackbar = SnackbarUtils.errorSnackbarRes(refreshView, R.string.ui_framework__loading_more_error);
            snackbar.setAction(R.string.ui_framework__retry, new LoadMoreRetryClickListener(this));
            snackbar.show();
        }
    }

    public void showLoadMoreView() {
        if (showNoMore) {
            showNoMore = false;
            addBottomLoadingView(bottomView);
        }

        bottomView.setVisibility(View.VISIBLE);
    }

    public void showNoMoreView() {
        // Removing the loading view leaves the footer empty, so showLoadMoreView must rebuild it.
        bottomView.removeAllViews();
        showNoMore = true;
        bottomView.setVisibility(View.GONE);
    }

    public boolean canLoadMore() {
        // forceLoadMore lets a subclass keep loading even after a short page set hasMore to false.
        return hasMore || forceLoadMore();
    }

    public void onDataLoaded(PageModel page, List<M> list) {
        // Clears any loading view first; on an empty first page the empty view is added after
        // this.
        hideLoadingView();
        if (refreshing) {
            refreshing = false;
            // Ends the pull-to-refresh animation and lets subclasses react through
            // onRefreshComplete.
            refreshView.onRefreshComplete();
            onRefreshComplete();
        }

        if (CollectionUtils.isNotEmpty(list)) {
            // Starts from the adapter's current list so the new page is merged with what is
            // already shown.
            pendingData = adapter.getData();
            pendingData = mergeData(pendingData, list, page);

            if (isIncrementalLoad()) {
                // In incremental mode a first page is shown at once, while a later page waits in
                // pendingData if the list is moving.
                if (isCurrentPage(page) || !scrolling) {
                    adapter.setData(pendingData);
                    pendingData = null;
                }
            } else {
                adapter.setData(pendingData);
                pendingData = null;
            }

            // An explicit flag from the page wins; otherwise the result count decides, see
            // updateHasMore.
            if (page.hasMore() != null) {
                hasMore = page.hasMore();
            } else {
                updateHasMore(list.size(), page.getPageSize());
            }

            if (canLoadMore()) {
                showLoadMoreView();
            } else {
                showNoMoreView();
            }
        } else {
            // An empty first page shows the empty view; an empty later page means the end, so the
            // footer goes away.
            if (isCurrentPage(page)) {
                showEmptyView();
            } else {
                showNoMoreView();
            }
        }

        // Applied once, after data is in the adapter, so the saved position refers to loaded rows.
        if (savedListState != null) {
            getListView().onRestoreInstanceState(savedListState);
            savedListState = null;
        }
    }

    public void onPageLoadFailed(PageModel page) {
        // A failed first page replaces the list with the reload view; a failed later page shows a
        // snackbar and marks load-more for retry.
        if (isCurrentPage(page)) {
            hideLoadingView();
            showNetworkError();
        } else {
            showLoadMoreError();
            loadMorePending = true;
        }
    }

    public List<M> mergeData(@Nullable List<M> listCache, List<M> list, PageModel page) {
        if (mode == PageMode.CURSOR) {
            // A page carrying the starting cursor is a fresh first page and replaces the list; any
            // other cursor appends to it.
            if (getCursor() == null ? page.getCursor() == null : getCursor().equals(page.getCursor())) {
                listCache = list;
            } else {
                if (listCache == null) {
                    listCache = new ArrayList<>();
                }
                listCache.addAll(list);
            }
        } else {
            // Page mode passes CollectionUtils.mergeAt an offset derived from the page number, see
            // calculateOffset.
            listCache = CollectionUtils.mergeAt(listCache, list, calculateOffset(listCache, page));
        }

        return listCache;
    }

    /**
     * True when the page is the starting one: the start cursor, compared null-safely, or the start
     * page number.
     */
    private boolean isCurrentPage(PageModel page) {
        if (page.getPageMode() == PageMode.CURSOR) {
            return getCursor() != null ? getCursor().equals(page.getCursor()) : page.getCursor() == null;
        } else {
            return page.getPage() == getStartPage();
        }
    }

    private int calculateOffset(List<M> listCache, PageModel page) {
        if (page.getPageMode() == PageMode.PAGE) {
            // E.g. page size 20, start page 0, page 2: offset 20 * (2 - 0) = 40.
            return page.getPageSize() * (page.getPage() - getStartPage());
        }

        // A page with a non-null cursor goes after the current items; a null cursor starts at 0.
        if (page.getCursor() != null) {
            return listCache.size();
        }

        return INITIAL_OFFSET;
    }

    public void showEmptyView() {
        // -1 hides the image, since only positive ids are set on it.
        showStatusView(-1, StringUtils.getString(getEmptyMessageResId()),
                new ReloadClickListener(this));
    }

    /**
     * 显示错误页面，点击重新加载
     */
    public void showNetworkError() {
        // A null message leaves the layout's own text in place.
        showStatusView(-1, null, new NetworkReloadClickListener(this));
    }

    public void showStatusView(int pictureId, String message, View.OnClickListener clickListener) {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        // New status views are added without clearing the container; hideLoadingView removes them
        // all.
        refreshView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        View statusView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__empty);
        ImageView imageView = (ImageView) statusView.findViewById(R.id.ui_framework__empty_view_image);
        TextView textView = (TextView) statusView.findViewById(R.id.ui_framework__empty_view_text);
        if (pictureId > 0) {
            imageView.setImageResource(pictureId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (message != null) {
            textView.setText(message);
        }
        statusView.setOnClickListener(clickListener);
        loadingContainer.addView(statusView);
    }

    public void showCustomStatusView(View statusView, View.OnClickListener clickListener) {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        refreshView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        statusView.setOnClickListener(clickListener);
        loadingContainer.addView(statusView);
    }

    /**
     * 滑动状态改变
     */
    public void onScrollIdleChanged(boolean idle, boolean touching) {
        // When the scroll stops, data held back during the scroll is given to the adapter.
        if (idle) { // 停止滚动
            scrolling = false;
            if (isIncrementalLoad()) {
                if (pendingData != null) {
                    adapter.setData(pendingData);
                    pendingData = null;
                }
            }
            onScrollIdle();
        } else { // 触摸滚动或惯性滚动
            scrolling = true;
            // onScrollActive fires only for a finger drag, not for a fling.
            if (touching) {
                onScrollActive();
            }
        }
    }

    public void onScrollIdle() {
    }

    public void onScrollActive() {
    }

    public void onListScrolled(final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // The first argument is the index just past the last visible item.
        retryPendingLoadMore(firstVisibleItem + visibleItemCount, totalItemCount);

        if (!canLoadMore()) {
            return;
        }

        if (isIncrementalLoad()){
            // Last item visible: flush any held data, then load unless a preload is already
            // running.
            if (firstVisibleItem + visibleItemCount == totalItemCount && adapter.getCount() > getMinLoadableCount()) {
                if (pendingData != null) {
                    adapter.setData(pendingData);
                    pendingData = null;
                }

                if (!loadingMore && totalItemCount > lastLoadCount) {
                    lastLoadCount = totalItemCount;
                    onLoadingMore();
                }
            } else if (firstVisibleItem + visibleItemCount >= totalItemCount - getPreloadThreshold() &&
                    adapter.getCount() > getMinLoadableCount()) {
                // Within getPreloadThreshold() items of the end; e.g. 40 items and threshold 15
                // fire once first plus visible reaches 25, unless this total already triggered a
                // load.
                if (totalItemCount <= lastLoadCount) {
                    return;
                }
                loadingMore = true;
                lastLoadCount = totalItemCount;
                onLoadingMore();
            }
        } else {
            // Loads only when the last item is visible; e.g. at total 20 a load fires,
            // lastLoadCount becomes 20, and later events at 20 are ignored until the next page
            // raises the total.
            if (firstVisibleItem + visibleItemCount == totalItemCount && adapter.getCount() > getMinLoadableCount()) {
                if (totalItemCount <= lastLoadCount) {
                    return;
                }
                lastLoadCount = totalItemCount;
                onLoadingMore();
            }
        }
    }

    public void onLoadingMore() {
        // Returning false from isLoadMoreEnabled turns off paging while scroll handling keeps
        // running.
        if (isLoadMoreEnabled()) {
            ensurePageLoader().loadNextPage();
        }
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public void refreshData() {
        resetCursor();
        ensurePageLoader().loadFirstPage();
    }

    /**
     * 返回列表视图
     */
    public ListView getListView() {
        // Returns null when the refreshable view is not a ListView.
        if (refreshView.getRefreshableView() instanceof ListView) {
            return (ListView) refreshView.getRefreshableView();
        }
        return null;
    }

    /**
     * 获得内容视图
     */
    public View getRefreshableView() {
        return refreshView.getRefreshableView();
    }

    public M getItem(int position) {
        return (M) adapter.getItem(position);
    }

    public void resetCursor() {
        if (mode == PageMode.CURSOR) {
            ensurePageLoader().setCursor(getCursor());
        } else {
            ensurePageLoader().moveToPosition(getStartPage());
        }
        // Clearing lastLoadCount lets onListScrolled load again from the first page's item count.
        lastLoadCount = 0;
    }

    public int getMinLoadableCount() {
        return 0;
    }

    @Override
    public void onStartLoading() {
        // Only the first page is requested here; later pages come from scrolling.
        ensurePageLoader().loadFirstPage();
    }

    @Override
    public void onPrepareLoading() {
        // Hiding first empties the container, so repeated calls leave a single loading view.
        hideLoadingView();
        showLoadingView();
    }

    public void showLoadingView() {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        refreshView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        View statusView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__view_loading);
        loadingContainer.addView(statusView);
    }

    public void hideLoadingView() {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        loadingContainer.removeAllViews();
        loadingContainer.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    /** 检测之前失败的加载更多操作是否需要恢复 */
    private void retryPendingLoadMore(int currentEnd, int totalCount) {
        // After a failed load-more, once the user scrolls more than two items from the end,
        // lastLoadCount drops by one page so reaching the end loads again; e.g. 40 items, page
        // size 20: currentEnd must fall below 38, and lastLoadCount 40 becomes 20.
        if (loadMorePending && currentEnd < totalCount - 2) {
            loadMorePending = false;
            lastLoadCount -= getPageSize();
            showLoadMoreView();
        }
    }

    private void updateHasMore(int resultCount, int pageSize) {
        // E.g. page size 20: 13 results means no more, 20 means there may be more.
        if (resultCount < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        // Only a ListView's state is saved, which is what onCreate and onDataLoaded restore.
        if (outState != null && refreshView != null && getListView() != null) {
            outState.putParcelable(KEY_LIST_STATE,
                    ((AbsListView) getRefreshableView()).onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
    }
}
