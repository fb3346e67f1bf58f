/*
 * Base for a paged RecyclerView page. onStartLoading builds an app.paging.PageLoader from
 * getMode(), getPageSize() and createPageLoader(), and each page comes back through onDataLoaded.
 * From there it goes to onPageLoaded or onPageLoadFailed, which update the adapter and the
 * XRecyclerView's refresh and no-more states. onRefresh and onLoadMore from the XRecyclerView move
 * that same loader, so they rely on onStartLoading having run first.
 */
package fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.paging.PageFetcher;
import app.util.ThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;
import list.ListAdapterInterface;
import loader.PageLoader;
import ui.pagelist.BaseLoadFragment;

/**
 * A paged list page: the pages of createPageLoader() fill the adapter of createAdapter(), shown in
 * the layout's XRecyclerView (id ui_framework__xrecycler_view). The first page replaces the rows, a
 * later one is added to them; reaching the end loads the next page, pulling down the first again.
 * A page that comes back null failed: a closing page says nothing more.
 */
public abstract class BaseListFragment<M> extends BaseLoadFragment
        implements PageFetcher.Callback<M>, XRecyclerView.LoadingListener {

    protected XRecyclerView recyclerView;
    protected ListAdapterInterface<M> adapter;
    /**
     * Created in onStartLoading; null until then.
     */
    private app.paging.PageLoader<M> pageLoader;

    public abstract ListAdapterInterface<M> createAdapter();

    public abstract PageLoader<M> createPageLoader();

    public abstract PageModel.PageMode getMode();

    @Override
    public int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_xrecycler;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.ui_framework__xrecycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        recyclerView.setLoadingListener(this);
    }

    /** Rows a page asks for. */
    public int getPageSize() {
        return app.paging.PageLoader.DEFAULT_PAGE_SIZE;
    }

    /** The number of the first page (page mode). */
    public int getPageStart() {
        return 0;
    }

    /** The rows shown once a page came: destList (null for the first page) and the page's rows. */
    public List<M> mergePageData(List<M> destList, List<M> srcList, PageModel pageModel) {
        // A null destList starts a fresh list. Otherwise the page's rows are added at the end of
        // destList itself, and that same list is returned.
        List<M> data = destList == null ? new ArrayList<M>() : destList;
        data.addAll(srcList);
        return data;
    }

    @Override
    protected void onStartLoading() {
        pageLoader = new app.paging.PageLoader<>(app.paging.PageLoader.createPageModel(getMode(), getPageSize()),
                createPageLoader(), this);
        // Positions the loader at the start page before the first load, so a subclass whose pages
        // start at 1 asks for page 1 first.
        pageLoader.moveToPosition(getPageStart());
        pageLoader.loadFirstPage();
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor is what makes the next page count as first in cursor mode (see
        // onPageLoaded).
        pageLoader.setCursor(null);
        pageLoader.moveToPosition(getPageStart());
        pageLoader.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        pageLoader.loadNextPage();
    }

    @Override
    public void onDataLoaded(PageModel page, List<M> list) {
        if (list == null) {
            onPageLoadFailed(page);
        } else {
            onPageLoaded(page, list);
        }
    }

    public void onPageLoaded(PageModel page, List<M> list) {
        recyclerView.refreshComplete();
        // Cursor mode: the first page is the one loaded with a null cursor. Page mode: it is the
        // one whose number equals getPageStart(). With start 0, page 0 replaces the rows and page
        // 1 is appended to them.
        boolean firstPage = page.getPageMode() == PageModel.PageMode.CURSOR ? page.getCursor() == null : page.getPage() == getPageStart();
        adapter.setData(mergePageData(firstPage ? null : adapter.getData(), list, page));
        adapter.notifyDataSetChanged();
        // The server's hasMore wins when it is given. Without it, an empty page ends the list and
        // any non-empty page allows one more load.
        recyclerView.setNoMore(page.hasMore() != null ? !page.hasMore() : list.isEmpty());
    }

    @Override
    public void onPageLoadFailed(PageModel page) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Toasts only while the fragment is attached and its activity is not finishing, because
        // getString needs an attached fragment.
        if (isAdded() && !getActivity().isFinishing()) {
            ThreadUtils.toast(getString(R.string.ui_framework__loading_more_error));
        }
    }
}
