/*
 * Turns the cursor's current row into one value; Db's query methods position the cursor before
 * each call.
 */
package cn.callalin.android.core.db;

import android.database.Cursor;

/**
 * Reads a value from the current row of a query.
 */
public interface CursorMapper<T> {
    T mapper(Cursor cursor);
}
