/*
 * Reads the event_count column of the cursor's current row by name, so the query may place it
 * anywhere; a missing column throws IllegalArgumentException.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of reports of one action on one article.
 */
class ActionEventCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    ActionEventCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("event_count"));
    }
}
