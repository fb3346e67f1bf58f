/*
 * Returns column 0 of the current row as an int; the query must select the pending count first.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of user actions waiting to be reported.
 */
class EventCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    EventCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
