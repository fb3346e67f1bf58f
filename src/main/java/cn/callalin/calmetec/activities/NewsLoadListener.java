/*
 * Replaces the page's news list with the loaded articles and tells the adapter to redraw. It runs
 * on the page's shared list and adapter fields, so those must exist before loading starts.
 */
package cn.callalin.calmetec.activities;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.calmetec.manager.RuleDataManager;

import java.util.List;

/**
 * Fills the place page's news list once the rule news has loaded.
 */
final class NewsLoadListener implements RuleDataManager.NewsLoadCallback {

    private final CalmetecAddressInfoActivity activity;

    NewsLoadListener(CalmetecAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewsLoaded(List<ArticleListEntity> articles) {
        // A null result leaves the current list as it was, while an empty list clears it.
        if (articles == null || activity.isFinishing()) {
            return;
        }
        activity.newsList.clear();
        activity.newsList.addAll(articles);
        activity.newsAdapter.notifyDataSetChanged();
    }
}
