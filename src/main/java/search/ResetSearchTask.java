/*
 * Reloads the search history shown by the activity. SaveHistoryRunnable posts it right after
 * writing a record, so the refresh follows the new entry.
 */
package search;

import store.ContextRunnable;

import async.ContextHolder;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

public class ResetSearchTask extends ContextRunnable {

    public final SaveHistoryRunnable history;

    public ResetSearchTask(SaveHistoryRunnable history, ContextHolder contextHolder) {
        super(contextHolder);
        this.history = history;
    }

    @Override
    public void doRun() {
        SearchActivity.refreshHistory(history.activity);
    }

}
