/*
 * Base class for list pages: subclasses implement PageFetcher's loadPage and return the items of
 * the page for the given PageModel.
 */
package loader;

import app.paging.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/**
 * Loads one page of a list page (off the main thread); null is a failed page.
 */
public abstract class PageLoader<M> implements PageFetcher<M> {
    @Override
    public abstract List<M> loadPage(PageModel pageModel);
}
