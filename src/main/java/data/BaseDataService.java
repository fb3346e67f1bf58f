/*
 * Holds the PageModel of a paged list and moves it forward using each fetched page's cursor and
 * hasMore flag.
 */
package data;

import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * Loads the pages of a list: the page asked for now, and where the next one starts.
 */
public class BaseDataService {
    private PageModel pageModel;

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    /** The next page starts at the cursor this page's answer gives. */
    public void updateCursor(FetchMoreResponse<?> data) {
        // setPageModel must have been called first. Both values come from the same response.
        pageModel.setNextPageCursor(data.getCursor());
        pageModel.setHasMore(data.isHasMore());
    }
}
