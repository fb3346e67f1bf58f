/*
 * Deferred task that copies a keyword into the fragment's highlight bar and binds the header view
 * at most once. It returns early if the fragment has been destroyed by the time it runs.
 */
package search.result;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

public class KeywordRunnable implements Runnable {

    public final SearchResultTabAllFragment fragment;
    public final String keyword;

    public KeywordRunnable(SearchResultTabAllFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed()) {
            return;
        }

        // The highlight bar is optional. Without one, only the header step runs.
        if (SearchResultTabAllFragment.getHighlightBar(fragment) != null) {
            SearchResultTabAllFragment.getHighlightBar(fragment).setKeyword(keyword);
        }
        // The bound flag is set before bindEntity, so a later run skips binding. With no header
        // view, nothing is bound and the flag stays unset, so a later run can still bind once the
        // header exists.
        if(SearchResultTabAllFragment.getHeaderView(fragment) == null || SearchResultTabAllFragment.isHeaderBound(fragment)) {
            // ignore
        }else{
            SearchResultTabAllFragment.setHeaderBound(fragment, true);
            SearchResultTabAllFragment.getHeaderView(fragment).bindEntity(fragment.config.isHighlight, fragment.config.isFromCategoryEdit,
                    SearchResultTabAllFragment.getHeaderData(fragment));
        }
    }
}
