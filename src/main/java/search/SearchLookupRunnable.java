/*
 * Looks up the typed keyword in the article database to choose which search to run. A matching
 * category id leads to a CategorySearchTask; otherwise a KeywordSearchTask is posted with the
 * keyword and a tag flag. Both go through ThreadUtils.post with the activity's context holder.
 */
package search;

import app.news.store.ArticleDbManager;

import app.util.ThreadUtils;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

/**
 * 查找是否包含关键词
 */
public class SearchLookupRunnable implements Runnable {

    public final SearchActivity activity;
    public final String keyword;
    public final View view;
    public final long startTime;

    public SearchLookupRunnable(SearchActivity activity, String keyword, View view, long startTime) {
        this.activity = activity;
        this.keyword = keyword;
        this.view = view;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        Long targetId = ArticleDbManager.getInstance().findCategoryIdByName(keyword);

        String theKeyword = keyword;
        // isTag is true when no category has this name; only the keyword branch uses it.
        boolean isTag = !ArticleDbManager.getInstance().hasCategoryName(theKeyword);
        if (targetId == null) {
            ThreadUtils.post(new KeywordSearchTask(this, activity.contextHolder, theKeyword, isTag));
        } else {
            ThreadUtils.post(new CategorySearchTask(this, activity.contextHolder, targetId));
        }
    }

}
