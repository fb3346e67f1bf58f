/*
 * Keeps one PageModel as the position in the list and hands the fetcher a fresh copy for every
 * request, so a background fetch never writes the shared model. The generation counter and the
 * loading flag are checked and changed where results come back on the main thread through
 * mainHandler. Only a current request that succeeded writes its page, next cursor and has-more
 * flag back into pageModel; a failure or a stale result leaves the position untouched.
 */
package app.paging;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel.PageMode;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Walks a paged list: by cursor (each next page asks with the cursor the last page gave) or by
 * page number (each next page is one more). Every load runs the fetcher on a background thread
 * and reports on the main thread with the page it asked for; loadFirstPage drops whatever an
 * earlier load still brings back, and loadNextPage does nothing while a load runs.
 */
public class PageLoader<M> {
    /**
     * Page size used when createPageModel is called without one.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    private final PageModel pageModel;
    private final PageFetcher<M> fetcher;
    private final PageFetcher.Callback<M> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * Bumped by each loadFirstPage; a result whose captured value differs is dropped, so an older
     * request can't overwrite a newer first page.
     */
    private int generation;
    /**
     * True from the start of a load until a current-generation result comes back; a dropped stale
     * result doesn't clear it, but the newer request's result does.
     */
    private boolean loading;

    public PageLoader(PageModel pageModel, PageFetcher<M> fetcher, PageFetcher.Callback<M> callback) {
        this.pageModel = pageModel;
        this.fetcher = fetcher;
        this.callback = callback;
    }

    public static PageModel createPageModel(PageMode mode) {
        return createPageModel(mode, DEFAULT_PAGE_SIZE);
    }

    public static PageModel createPageModel(PageMode mode, int pageSize) {
        return new PageModel(mode, pageSize);
    }

    /** Cursor mode: the cursor the next load asks with (null for the first page). */
    public void setCursor(String cursor) {
        pageModel.setCursor(cursor);
        // Clearing the stored next cursor means a loadNextPage before the next successful load
        // asks with null.
        pageModel.setNextPageCursor(null);
    }

    /** Page mode: the page number the next load asks for. */
    public void moveToPosition(int page) {
        pageModel.setPage(page);
    }

    /** Loads the page the loader stands on now, cancelling what an earlier load brings back. */
    public void loadFirstPage() {
        generation++;
        // Doesn't check the loading flag, so it starts even while another load is still running.
        load(copyOf(pageModel.getCursor(), pageModel.getPage()));
    }

    /** Loads the page after the last one loaded. */
    public void loadNextPage() {
        if (loading) {
            return;
        }
        if (pageModel.getPageMode() == PageMode.CURSOR) {
            // Cursor mode keeps the page number and asks with the cursor the last success stored;
            // page mode asks for one past the stored page, e.g. after page 3 loaded the request is
            // page 4 with no cursor.
            load(copyOf(pageModel.getNextPageCursor(), pageModel.getPage()));
        } else {
            load(copyOf(null, pageModel.getPage() + 1));
        }
    }

    private PageModel copyOf(String cursor, int page) {
        // Only mode and size are carried over; next cursor and has-more aren't copied, so what the
        // fetcher writes into them is what gets stored back.
        PageModel request = new PageModel(pageModel.getPageMode(), pageModel.getPageSize());
        request.setCursor(cursor);
        request.setPage(page);
        return request;
    }

    private void load(final PageModel request) {
        loading = true;
        // Captured when the request starts and compared on the main thread when its result is
        // posted.
        final int requestGeneration = generation;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<M> list = null;
                boolean failed = false;
                try {
                    list = fetcher.loadPage(request);
                } catch (Exception e) {
                    failed = true;
                }
                final List<M> result = list;
                final boolean loadFailed = failed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A loadFirstPage after this request started has bumped generation; the
                        // result is dropped without touching loading, which the newer request now
                        // owns.
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        if (loadFailed) {
                            callback.onPageLoadFailed(request);
                            return;
                        }
                        // The loader moves on only after a page arrived, so a failed page is
                        // asked for again.
                        pageModel.setPage(request.getPage());
                        // In cursor mode this is the cursor the next loadNextPage asks with.
                        pageModel.setNextPageCursor(request.getNextPageCursor());
                        pageModel.setHasMore(request.hasMore());
                        callback.onDataLoaded(request, result);
                    }
                });
            }
        });
    }
}
