/*
 * Takes column 0 of the current row as an int; the counting query has to put its count there.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of article ids kept for a category.
 */
class ArticleIdCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    ArticleIdCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
