/*
 * Reads the first column of the current row as a long, so the query must select the row id first.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The row id of a listed article.
 */
class ArticleListIdMapper implements CursorMapper<Long> {
    private final ArticleDbManager manager;

    ArticleListIdMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Long mapper(Cursor cursor) {
        return cursor.getLong(0);
    }
}
