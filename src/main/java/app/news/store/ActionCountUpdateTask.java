/*
 * Runnable that writes one count into the comment_count column of every ArticleListEntity row
 * whose article_id matches, using the Db that ArticleDbManager exposes; when no row matches, the
 * table is left unchanged.
 */
package app.news.store;

import android.content.ContentValues;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Writes the action (comment) count of an article into its list rows.
 */
class ActionCountUpdateTask implements Runnable {
    private final ArticleDbManager manager;
    private final int actionCount;
    private final long articleId;

    ActionCountUpdateTask(ArticleDbManager manager, int actionCount, long articleId) {
        this.manager = manager;
        this.actionCount = actionCount;
        this.articleId = articleId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("comment_count", actionCount);
        Db db = ArticleDbManager.getDb(manager);
        // The id is bound as a string argument instead of being joined into the where text.
        db.update(ArticleListEntity.class, values, "article_id=?", new String[]{String.valueOf(articleId)});
    }
}
