/*
 * Runnable that deletes the news search history from the article database and then, posted through
 * ThreadUtils, hides the activity's history container.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.View;

import app.news.store.ArticleDbManager;
import app.util.ThreadUtils;

/**
 * Forgets the news searches and hides the history.
 */
class ClearHistoryTask implements Runnable {
    private final NewsSearchActivity activity;

    ClearHistoryTask(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArticleDbManager.getInstance().deleteSearchHistoryByType(SearchHistoryTypes.NEWS);
        // The view is touched only inside the posted runnable, after the delete has returned.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                activity.historyContainer.setVisibility(View.GONE);
            }
        });
    }
}
