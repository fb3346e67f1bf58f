/*
 * Base of the tag topic lists: it fixes cursor paging and lets a refresh run only while the
 * fragment is added and its refresh view exists.
 */
package tag.school;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * The topic list of one tag ({@link #tagId}), page by page after the cursor of the last page.
 */
public abstract class BaseTagFragment extends LoadingListFragment<TopicItemViewModel> {

    public long tagId;

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.CURSOR;
    }

    /** Loads the list again from its first page, while the page is shown. */
    @Override
    public void refreshData() {
        // Otherwise the call does nothing, so a refresh sent to a detached fragment is dropped.
        if (isAdded() && refreshView != null) {
            super.refreshData();
        }
    }
}
