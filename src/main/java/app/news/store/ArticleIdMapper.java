/*
 * Returns column 0 of the current row as an int, so the query must select the id first.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The id of a recently listed article.
 */
class ArticleIdMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    ArticleIdMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
