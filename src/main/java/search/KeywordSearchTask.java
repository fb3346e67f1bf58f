/*
 * Wraps one keyword search as a screen task: when run, and only while its screen's context is
 * still alive, it hands the keyword and its tag flag to SearchActivity.showResults with the
 * lookup's activity.
 */
package search;

import async.ContextHolder;
import store.ContextRunnable;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

/**
 * Runs the search of a keyword that is no category: its results show in the result tabs.
 */
public class KeywordSearchTask extends ContextRunnable {

    public final SearchLookupRunnable lookup;
    public final String keyword;
    public final boolean isTag;

    public KeywordSearchTask(SearchLookupRunnable lookup, ContextHolder contextHolder, String keyword, boolean isTag) {
        super(contextHolder);
        this.lookup = lookup;
        this.keyword = keyword;
        this.isTag = isTag;
    }

    @Override
    public void doRun() {
        SearchActivity.showResults(lookup.activity, keyword, isTag);
    }
}
