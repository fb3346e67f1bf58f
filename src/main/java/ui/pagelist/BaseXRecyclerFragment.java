/*
 * Pages data into an XRecyclerView for subclasses that supply the mode, the adapter and the
 * fetcher. A PageLoader, built on first use, fetches pages and reports through pageCallback, which
 * leads to onDataLoaded or onPageLoadFailed. Those methods fill the shared data list, notify the
 * adapter, and switch among the list, the loading view and a status view in loadingContainer. The
 * first page is found by comparing a page's cursor or number with getCursor or getStartPage, which
 * onRefresh also resets the loader to.
 */
package ui.pagelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.paging.PageFetcher;
import app.paging.PageLoader;
import app.ui.SnackbarUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel.PageMode;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * XRecyclerView 分页 Fragment 基类: the pages of createFetcher() fill getData(), which the adapter
 * of createAdapter() shows; pulling down reloads the first page, reaching the end loads the next.
 */
public abstract class BaseXRecyclerFragment<M extends BaseModel> extends BaseLoadFragment {

    public static final int PAGE_SIZE = 20;

    /**
     * Left null until ensurePageLoader runs, so read it through that method.
     */
    public PageLoader<M> pageLoader;
    public XRecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public FrameLayout loadingContainer;
    public final List<M> data = new ArrayList<>();
    public boolean refreshing;
    /**
     * Replaced by getMode() when the loader is built; resetCursor reads it to choose cursor or
     * page positioning.
     */
    public PageMode mode = PageMode.CURSOR;

    public PageFetcher.Callback<M> pageCallback = new XRecyclerPageCallback(this);

    /** 供监听器读取刷新状态 */
    public static boolean isRefreshing(BaseXRecyclerFragment fragment) {
        return fragment.refreshing;
    }

    /** 供监听器设置刷新状态 */
    public static boolean setRefreshing(BaseXRecyclerFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        // Returns the value just stored, so a listener can set and test it in one call.
        return refreshing;
    }

    /** 供监听器获取分页加载器 */
    public static PageLoader getPageLoader(BaseXRecyclerFragment fragment) {
        return fragment.ensurePageLoader();
    }

    public abstract PageMode getMode();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract PageFetcher<M> createFetcher();

    @Override
    public int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_xrecycler;
    }

    @Override
    public void onInflated(View contentView, @Nullable Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.ui_framework__xrecycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerLoadListener(this));
        loadingContainer = (FrameLayout) contentView.findViewById(R.id.ui_framework__loading_container);
    }

    /** The items loaded so far, which the adapter shows. */
    public List<M> getData() {
        return data;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getStartPage() {
        return 0;
    }

    public String getCursor() {
        return null;
    }

    public PageLoader<M> ensurePageLoader() {
        if (pageLoader == null) {
            mode = getMode();
            // mode and pageLoader are set before resetCursor, which calls ensurePageLoader again;
            // the non-null pageLoader stops that call from building a second loader.
            pageLoader = new PageLoader<>(PageLoader.createPageModel(mode, getPageSize()), createFetcher(), pageCallback);
            resetCursor();
        }
        return pageLoader;
    }

    public void resetCursor() {
        if (mode == PageMode.CURSOR) {
            ensurePageLoader().setCursor(getCursor());
        } else {
            // Page mode starts from getStartPage(), which is 0 by default.
            ensurePageLoader().moveToPosition(getStartPage());
        }
    }

    @Override
    public void onPrepareLoading() {
        showLoadingView();
    }

    @Override
    public void onStartLoading() {
        ensurePageLoader().loadFirstPage();
    }

    /** Pull-down: loads the first page again. */
    public void onRefresh() {
        // The position is reset first, so the reload starts from the first page and not after the
        // pages already loaded.
        resetCursor();
        ensurePageLoader().loadFirstPage();
    }

    public void onLoadMore() {
        ensurePageLoader().loadNextPage();
    }

    /**
     * A first page replaces the items, a later one is added to them; an empty first page shows the
     * empty view. A server-given hasMore wins, else a short page is the last.
     */
    public void onDataLoaded(PageModel page, List<M> list) {
        hideLoadingView();
        endLoading();
        boolean firstPage = isFirstPage(page);
        if (firstPage) {
            // Only a first page clears the list; a null or empty list adds nothing but still
            // notifies the adapter.
            data.clear();
        }
        if (CollectionUtils.isNotEmpty(list)) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // E.g. with page size 20 and no hasMore from the server, 20 items mean more may follow,
        // while 13 items mark the end.
        boolean hasMore = page.hasMore() != null ? page.hasMore()
                : list != null && list.size() >= page.getPageSize();
        recyclerView.setNoMore(!hasMore);
        // Checked after adding, so a first page of 0 items on an empty list gives the empty-data
        // view with a reload click.
        if (firstPage && data.isEmpty()) {
            showStatusView(StringUtils.getString(R.string.ui_framework__loading_empty_data_message),
                    new XRecyclerReloadClickListener(this));
        }
    }

    /**
     * A failed first page with nothing shown gives the error view; otherwise the items stay and a
     * snackbar offers to load the next page again.
     */
    public void onPageLoadFailed(PageModel page) {
        hideLoadingView();
        endLoading();
        if (isFirstPage(page) && data.isEmpty()) {
            // The status view gets a null message, so its text stays the layout's default.
            showStatusView(null, new XRecyclerNetworkReloadClickListener(this));
        } else if (isAdded() && recyclerView != null) {
            Snackbar snackbar = SnackbarUtils.errorSnackbarRes(recyclerView, R.string.ui_framework__loading_more_error);
            snackbar.setAction(R.string.ui_framework__retry, new XRecyclerLoadMoreClickListener(this));
            snackbar.show();
        }
    }

    private void endLoading() {
        // refreshComplete is called only for a pull-down in progress; loadMoreComplete is always
        // called, ending whichever footer spinner runs.
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        }
        recyclerView.loadMoreComplete();
    }

    private boolean isFirstPage(PageModel page) {
        if (page.getPageMode() == PageMode.CURSOR) {
            // In cursor mode a page is first when its cursor equals the starting cursor, with two
            // nulls counting as equal; e.g. getCursor() null and a page cursor of null gives true.
            return getCursor() != null ? getCursor().equals(page.getCursor()) : page.getCursor() == null;
        }
        // In page mode, e.g. with start page 0, page 0 is first and page 1 is not.
        return page.getPage() == getStartPage();
    }

    public void showStatusView(String message, View.OnClickListener clickListener) {
        // Before onInflated the container is missing, so the three view methods do nothing.
        if (loadingContainer == null) {
            return;
        }
        loadingContainer.removeAllViews();
        recyclerView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        // The status view's icon is always hidden.
        View statusView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__empty);
        ((ImageView) statusView.findViewById(R.id.ui_framework__empty_view_image)).setVisibility(View.GONE);
        if (message != null) {
            ((TextView) statusView.findViewById(R.id.ui_framework__empty_view_text)).setText(message);
        }
        statusView.setOnClickListener(clickListener);
        loadingContainer.addView(statusView);
    }

    public void showLoadingView() {
        if (loadingContainer == null) {
            return;
        }
        loadingContainer.removeAllViews();
        recyclerView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingContainer.addView(ViewUtils.inflate(loadingContainer, R.layout.ui_framework__view_loading));
    }

    public void hideLoadingView() {
        if (loadingContainer == null) {
            return;
        }
        loadingContainer.removeAllViews();
        // Hiding the container shows the list again, undoing what the loading and status views
        // set.
        loadingContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
