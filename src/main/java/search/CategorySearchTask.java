/*
 * Runs a category search after SearchLookupRunnable has found a category whose name matches the
 * keyword. It searches by that category id with the lookup's keyword, then hides the suggestion
 * panel. The activity's context holder goes to the ContextRunnable base.
 */
package search;

import store.ContextRunnable;

import async.ContextHolder;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

public class CategorySearchTask extends ContextRunnable {

    public final SearchLookupRunnable lookup;
    public final Long categoryId;

    public CategorySearchTask(SearchLookupRunnable lookup, ContextHolder contextHolder,
                              Long categoryId) {
        super(contextHolder);
        this.lookup = lookup;
        this.categoryId = categoryId;
    }

    @Override
    public void doRun() {
        SearchActivity.searchByCategory(lookup.activity, categoryId, lookup.keyword);
        SearchActivity.getSuggestPanel(lookup.activity).setVisibility(View.GONE);
    }
}
