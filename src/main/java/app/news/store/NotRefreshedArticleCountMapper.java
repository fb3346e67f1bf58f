/*
 * Reads column 0 of the current row as an int, so the query must select the count of
 * never-refreshed articles first.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of listed articles never refreshed.
 */
class NotRefreshedArticleCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    NotRefreshedArticleCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
