/*
 * Reads the count from the first column of the current row, as an int.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of collected articles.
 */
class CollectCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    CollectCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
