/*
 * Forwards a page fetcher's results to the recycler fragment, loaded pages to onDataLoaded and
 * failures to onPageLoadFailed.
 */
package ui.pagelist;

import app.paging.PageFetcher;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class XRecyclerPageCallback implements PageFetcher.Callback {
    public final BaseXRecyclerFragment owner;

    public XRecyclerPageCallback(BaseXRecyclerFragment owner) {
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
