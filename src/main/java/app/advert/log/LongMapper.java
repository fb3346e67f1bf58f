/*
 * Cursor mapper that returns column 0 of the current row as a boxed Long; countBySpaceAndType uses
 * its shared INSTANCE to read the COUNT(*) result.
 */
package app.advert.log;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * 读取查询结果第一列的 long 值
 */
public final class LongMapper<T> implements CursorMapper {

    public static final LongMapper INSTANCE = new LongMapper();

    @Override
    public Object mapper(Cursor cursor) {
        return Long.valueOf(readLong(cursor));
    }

    public final long readLong(Cursor cursor) {
        return cursor.getLong(0);
    }
}
