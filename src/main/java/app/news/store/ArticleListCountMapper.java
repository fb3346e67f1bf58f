/*
 * Reads the count from the first column of the current row, as an int.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of listed articles of a category.
 */
class ArticleListCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    ArticleListCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
