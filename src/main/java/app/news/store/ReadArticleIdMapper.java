/*
 * Reads the article_id column by name as a long; a missing column throws IllegalArgumentException.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The id of an article the user read.
 */
class ReadArticleIdMapper implements CursorMapper<Long> {
    private final ArticleDbManager manager;

    ReadArticleIdMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Long mapper(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("article_id"));
    }
}
