/*
 * Reads the first column of the current row as an int; the query must select the recent count
 * first.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The number of articles of a category listed recently.
 */
class RecentArticleCountMapper implements CursorMapper<Integer> {
    private final ArticleDbManager manager;

    RecentArticleCountMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer mapper(Cursor cursor) {
        return cursor.getInt(0);
    }
}
