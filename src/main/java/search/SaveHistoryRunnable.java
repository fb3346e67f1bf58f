/*
 * Saves a searched keyword, its start time and the activity's current search type to the article
 * database. It then posts a ResetSearchTask so the history view refreshes from the updated data.
 */
package search;

import app.news.store.ArticleDbManager;

import app.util.ThreadUtils;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

/**
 * 保存搜索记录
 */
public class SaveHistoryRunnable implements Runnable {

    public final SearchActivity activity;
    public final String keyword;
    public final long startTime;

    public SaveHistoryRunnable(SearchActivity activity, String keyword, long startTime) {
        this.activity = activity;
        this.keyword = keyword;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        ArticleDbManager.getInstance()
                        .saveSearchHistoryWithExtra(
                                keyword,
                                startTime,
                                SearchActivity.getSearchParams(activity).searchType);
        // The task is posted only after the write, so the refresh cannot read the database before
        // the new record exists.
        ThreadUtils.post(new ResetSearchTask(this, activity.contextHolder));
    }

}
