/*
 * Stores statistics logs in one SQLite table keyed by device uuid, and each row carries its
 * content and byte size. insert returns that size so the caller can keep a running total, and the
 * delete methods trim the oldest rows first and return how many bytes they removed. Every method
 * is synchronized on the class, the same lock that guards the lazy opening of the database.
 */
package cn.callalin.android.core.stat.oort.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.type.LogPriority;

/**
 * The statistics logs kept on the device, oldest first, one table row per log.
 */
public class LogDao {

    private static final String DB_NAME = "core__oort_log.db";
    private static final String TABLE = "oort_log";

    private static SQLiteOpenHelper helper;

    private LogDao() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // The helper is created once, at version 1, from the framework's context; onUpgrade
            // does nothing.
            helper = new SQLiteOpenHelper(CallalinConfig.getContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " uuid TEXT, content TEXT, size INTEGER, priority TEXT, created_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // getWritableDatabase opens or creates the file on first use and returns the open database
        // after that.
        return helper.getWritableDatabase();
    }

    /** Returns the size the log takes. */
    public static synchronized long insert(String uuid, String content, LogPriority priority) {
        // The size is the content's length in bytes in the platform charset, not its character
        // count.
        long size = content.getBytes().length;
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("content", content);
        values.put("size", size);
        values.put("priority", priority.name());
        values.put("created_time", System.currentTimeMillis());
        db().insert(TABLE, null, values);
        return size;
    }

    public static synchronized List<String> queryAll(String uuid) {
        List<String> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"content"}, "uuid = ?", new String[]{uuid},
                null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static synchronized void deleteAll(String uuid) {
        db().delete(TABLE, "uuid = ?", new String[]{uuid});
    }

    /** Deletes the oldest {@code count} logs; returns the size deleted. */
    public static synchronized long deleteByCount(String uuid, int count) {
        SQLiteDatabase db = db();
        long deleted = 0;
        long lastId = -1;
        Cursor cursor = db.query(TABLE, new String[]{"_id", "size"}, "uuid = ?", new String[]{uuid},
                null, null, "_id", String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                deleted += cursor.getLong(1);
            }
        } finally {
            cursor.close();
        }
        // If no row was read, lastId stays -1, so nothing is deleted and 0 is returned. Otherwise,
        // deleting every _id up to the last one read removes exactly the rows counted, since _id
        // grows with each insert and the rows were read in that order.
        if (lastId >= 0) {
            db.delete(TABLE, "uuid = ? AND _id <= ?", new String[]{uuid, String.valueOf(lastId)});
        }
        return deleted;
    }

    /** Deletes the oldest logs until at least {@code size} bytes are gone; returns the size deleted. */
    public static synchronized long deleteBySize(String uuid, long size) {
        SQLiteDatabase db = db();
        long deleted = 0;
        long lastId = -1;
        Cursor cursor = db.query(TABLE, new String[]{"_id", "size"}, "uuid = ?", new String[]{uuid},
                null, null, "_id");
        try {
            // Stops once the total reaches size, so it can overshoot: with the rows above, a size
            // of 25 reads ids 4 and 7 and deletes 30 bytes.
            while (deleted < size && cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                deleted += cursor.getLong(1);
            }
        } finally {
            cursor.close();
        }
        if (lastId >= 0) {
            db.delete(TABLE, "uuid = ? AND _id <= ?", new String[]{uuid, String.valueOf(lastId)});
        }
        return deleted;
    }
}
