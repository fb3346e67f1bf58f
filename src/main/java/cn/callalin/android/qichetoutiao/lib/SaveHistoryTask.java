/*
 * Runnable that stores a keyword as a news search in the article database, then asks the activity
 * to reload its history so the new entry shows, if the activity is still alive.
 */
package cn.callalin.android.qichetoutiao.lib;

import app.news.store.ArticleDbManager;
import app.util.ThreadUtils;

/**
 * Keeps a search in the history and shows the history again.
 */
class SaveHistoryTask implements Runnable {
    private final NewsSearchActivity activity;
    private final String keyword;

    SaveHistoryTask(NewsSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        ArticleDbManager.getInstance().saveSearchHistory(keyword, null, SearchHistoryTypes.NEWS);
        // The reload is posted through ThreadUtils, so the activity is called only after the save
        // has returned.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.loadSearchHistory();
                }
            }
        });
    }
}
