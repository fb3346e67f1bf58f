/*
 * Forwards a page fetcher's results to the list fragment: loaded pages go to onDataLoaded and
 * failures to onPageLoadFailed, which picks the full-page error or the load-more snackbar.
 */
package ui.pagelist;

import app.paging.PageFetcher;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class ListPageCallback implements PageFetcher.Callback {
    public final BaseAsyncListFragment owner;

    public ListPageCallback(BaseAsyncListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded(PageModel page, List list) {
        owner.onDataLoaded(page, list);
    }

    @Override
    public void onPageLoadFailed(PageModel page) {
        owner.onPageLoadFailed(page);
    }
}
