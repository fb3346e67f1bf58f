/*
 * Cursor mapper that returns column 0 of the current row as a boxed Integer; listSpaceIdsByPage
 * uses its shared INSTANCE to read space ids.
 */
package app.advert.log;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

/**
 * 读取查询结果第一列的 int 值
 */

public final class IntMapper<T> implements CursorMapper {

    public static final IntMapper INSTANCE = new IntMapper();

    @Override
    public Object mapper(Cursor cursor) {
        return Integer.valueOf(readInt(cursor));
    }

    public final int readInt(Cursor cursor) {
        return cursor.getInt(0);
    }
}
