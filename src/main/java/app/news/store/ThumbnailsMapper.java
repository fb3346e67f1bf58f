/*
 * Turns each cursor row into one string, so the query it is used with must select the thumbnail
 * value as its first column.
 */
package app.news.store;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * The thumbnails of a listed article.
 */
class ThumbnailsMapper implements CursorMapper<String> {
    private final ArticleDbManager manager;

    ThumbnailsMapper(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public String mapper(Cursor cursor) {
        // Only column index 0 is read; any other selected columns are ignored.
        return cursor.getString(0);
    }
}
