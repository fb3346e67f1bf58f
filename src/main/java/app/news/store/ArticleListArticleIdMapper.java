/*
 * Looks up the article_id column by name and reads it as an int; a missing column throws
 * IllegalArgumentException.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The article id of a listed article.
 */
class ArticleListArticleIdMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    ArticleListArticleIdMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("article_id"));
    }
}
