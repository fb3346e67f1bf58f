/*
 * Sits between PageLoader and the code that asks the server: loadPage runs on a background thread
 * with a request model, and Callback hears the outcome on the main thread.
 */
package app.paging;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/**
 * Fetches one page of a list (off the main thread). It may set the page's next cursor and "has
 * more" flag from the server's answer.
 */
public interface PageFetcher<M> {
    /**
     * Any exception thrown here becomes onPageLoadFailed in PageLoader, and the request is a copy,
     * so what is written into it reaches the loader only on success.
     */
    List<M> loadPage(PageModel page) throws Exception;

    /** Told on the main thread how a page load ended. */
    interface Callback<M> {
        void onDataLoaded(PageModel page, List<M> list);

        void onPageLoadFailed(PageModel page);
    }
}
