/*
 * Runnable that reads the news search history from the article database and hands it back to
 * NewsSearchActivity through ThreadUtils.post. A non-empty list goes to showSearchHistory;
 * otherwise the history container is hidden.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;

import app.news.store.ArticleDbManager;
import app.util.ThreadUtils;

import java.util.List;

/**
 * Reads the news searches and shows them; without any the history is hidden.
 */
class LoadCallback implements Runnable {
    private final NewsSearchActivity activity;

    LoadCallback(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<SearchHistoryEntity> history = ArticleDbManager.getInstance().getSearchHistory(SearchHistoryTypes.NEWS);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // The read may finish after the user has left, so a finishing activity gets no
                // view updates.
                if (activity.isFinishing()) {
                    return;
                }
                // Any history without entries takes the same path as no history: the container is
                // hidden rather than shown empty.
                if (CollectionUtils.isNotEmpty(history)) {
                    activity.showSearchHistory(history);
                } else {
                    activity.historyContainer.setVisibility(View.GONE);
                }
            }
        });
    }
}
